/*
 * Reads birth date, sex and age out of an identity number by fixed character positions, for 15-
 * and 18-character forms. Only getBirthday checks the characters first; getSex and getAge slice
 * and parse the input directly, so bad input makes them throw.
 */
package com.jalvenix.app.utils;

import java.util.Calendar;

public class IDCardUtils {

    /**
     * 获取生日
     */
    public static String getBirthday(String personIdCard) {
        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.YEAR);

        String year3 = "";
        String month3 = "";
        String day3 = "";
        // Stays true for lengths other than 15 or 18; those still fall through to the empty
        // result, because the branches below also test the length.
        boolean retFlag = true;
        char[] number = personIdCard.toCharArray();

        //合法性校验
        if (number.length == 15) {
            for (int j = 0; j < number.length; j++) {
                if (Character.isDigit(number[j]) == false) {
                    retFlag = false;
                }
            }
        } else if (number.length == 18) {
            // The last of the 18 characters is not checked, so any character there passes.
            for (int j = 0; j < number.length - 1; j++) {
                if (Character.isDigit(number[j]) == false) {
                    retFlag = false;
                }
            }
        }


        if (retFlag && personIdCard.length() == 15) {

            // The 15-character form holds a two-digit year, so "19" is prefixed: "110105800101123"
            // gives "1980-01-01".
            year3 = "19" + personIdCard.substring(6, 8);
            month3 = personIdCard.substring(8, 10);
            day3 = personIdCard.substring(10, 12);


            return year3 + "-" + month3 + "-" + day3;


        } else if (retFlag && personIdCard.length() == 18) {

            year3 = personIdCard.substring(6, 10);
            month3 = personIdCard.substring(10, 12);
            day3 = personIdCard.substring(12, 14);

            return year3 + "-" + month3 + "-" + day3;

        } else {
            // An empty string means a non-digit was found or the length was neither 15 nor 18.
            return "";
        }

    }

    /**
     * 获取性别
     */
    public static String getSex(String personIdCard) {
        String sex = "";
        // Reads only index 16, so the input must have 18 characters with a digit there; odd means
        // 男, even 女.
        int lastNum = Integer.parseInt(personIdCard.substring(16, 17));
        if (lastNum % 2 == 0) {
            sex = "女";
        } else {
            sex = "男";
        }
        return sex;
    }


    /**
     * 获取年龄
     */
    public static int getAge(String personIdCard) {
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Subtracts years only, ignoring month and day; 15-character numbers use "19" plus index 6–7.
        int age = year - (personIdCard.length() == 15
                ? Integer.parseInt("19" + personIdCard.substring(6, 8))
                : Integer.parseInt(personIdCard.substring(6, 10)));
        return age;
    }


}
