/*
 * Static helpers that turn server codes and raw strings into display text, build fixed option
 * lists for pickers, do BigDecimal arithmetic on strings, check form input, and read cached
 * location choices. Most methods stand alone and keep no state. The one shared store is
 * SharedCacheUtils: the *_CHOICE keys, when non-empty, win over the located SHENG/CITY/AREA
 * values, and IS_CHOICE_LOCATION decides whether paramsAreaHead sends region codes or coordinates.
 * Blank input usually gives an empty string or a caller-supplied fallback, but several methods
 * dereference their argument and throw on null.
 */
package com.jalvenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvenix.app.base.BaseApp;
import com.jalvenix.app.entity.BaseDataEntity;
import com.jalvenix.app.entity.CodeNameEntity;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XAppUtil;
import com.hjq.toast.Toaster;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

public class StrUtils {

    /**
     * Reads an asset file as text by joining its lines with no separator, so line breaks are
     * dropped. This is fine for JSON but not for text where line breaks matter. On an IOException
     * the trace is printed and whatever was read so far is returned, which may be an empty string.
     */
    public static String getJson(Context mContext, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = mContext.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //获取总页数（每页20条）
    public static int getAllPageCount(int count) {
        // Ceiling division with a page size of 20, for example 41 gives (41 + 19) / 20 = 3, 40
        // gives 2 and 0 gives 0.
        return (count + 20 - 1) / 20;
    }

    //判断是否为空
    public static String getDev(String isStr, String ciStr) {
        // The contains("null") test covers the two equals tests as well, so any value with "null"
        // anywhere in it, such as "nullnullnull" from joining three null parts, returns the
        // fallback.
        if (isStr == null || TextUtils.isEmpty(isStr) || TextUtils.equals(isStr, "null") || TextUtils.equals(isStr, "nullnullnull") || isStr.contains("null")) {
            return ciStr;
        }
        return isStr;
    }

    //尺寸判断类型
    public static String getChiCun(String isStr, String ciStr) {
        // Same blank and "null" screening as getDev; a usable value gets "x" appended, for example
        // "3" becomes "3x".
        if (isStr == null || TextUtils.isEmpty(isStr) || TextUtils.equals(isStr, "null") || TextUtils.equals(isStr, "nullnullnull") || isStr.contains("null")) {
            return ciStr;
        }
        return isStr + "x";
    }

    //为空时返回默认值
    public static String getDev2(String ciStr, String aaa) {
        // Unlike getDev, only null or empty counts as missing here; the literal text "null" is
        // returned unchanged.
        if (!TextUtils.isEmpty(ciStr)) {
            return ciStr;
        }
        return aaa;
    }

    public static String getWuText(String ciStr, String aaa) {
        // Treats the placeholder "无" the same as an empty value and returns the fallback.
        if (!TextUtils.isEmpty(ciStr) && !ciStr.equals("无")) {
            return ciStr;
        }
        return aaa;
    }
    public static String getWuString(String ciStr, String aaa) {
        // Only the exact value "0" is replaced by the fallback; null, empty and every other value
        // come back unchanged.
        if (!TextUtils.isEmpty(ciStr) && ciStr.equals("0")) {
            return aaa;
        }
        return ciStr;
    }

    public static String getTipText(String ciStr, String aaa) {
        // Wraps a non-empty value in parentheses, for example "abc" becomes "(abc)"; otherwise
        // returns the fallback without parentheses.
        if (!TextUtils.isEmpty(ciStr)) {
            return "(" + ciStr + ")";
        }
        return aaa;
    }


    public static ArrayList<String> getSexList() {
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        return sexList;
    }

    public static ArrayList<String> getChanList() {
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("国产");
        sexList.add("进口");
        return sexList;
    }

    public static ArrayList<String> getXingZouList() {
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("履带式");
        sexList.add("轮式");
        sexList.add("牵引式");
        return sexList;
    }

    public static String getSex(String sex) {
        // Empty input maps to the "no restriction" label; codes "1" and "2" become the two sex
        // labels, and any other value passes through as is.
        if (TextUtils.isEmpty(sex)) {
            return "不限";
        } else {
            if (sex.equals("1")) {
                return "男";
            } else if (sex.equals("2")) {
                return "女";
            } else {
                return sex;
            }
        }
    }

    public static String getSexNum(String sex) {
        // Inverse of getSex: the two labels map back to "1" and "2". Empty input gives "", not the
        // code for "no restriction", and unknown text passes through.
        if (TextUtils.isEmpty(sex)) {
            return "";
        } else {
            if (sex.equals("男")) {
                return "1";
            } else if (sex.equals("女")) {
                return "2";
            } else {
                return sex;
            }
        }
    }

    public static String getCslx(String sex) {
        if (TextUtils.isEmpty(sex)) {
            return "";
        } else {
            String text = "";
            // Both a letter code and a digit code map to the same label (G/2, K/3, W/4), but "1"
            // has no letter form. Any unmatched value leaves text as "".
            switch (sex) {
                case "1":
                    text = "[新产品]";
                    break;
                case "G":
                case "2":
                    text = "[变更]";
                    break;
                case "K":
                case "3":
                    text = "[扩展]";
                    break;
                case "W":
                case "4":
                    text = "[勘误]";
                    break;
            }
            return text;
        }
    }

    public static String getZxxsText(String sex) {
        // Codes "1" and "2" become the two steering type labels; other non-empty values pass
        // through unchanged.
        if (TextUtils.isEmpty(sex)) {
            return "";
        } else {
            if (sex.equals("1")) {
                return "方向盘";
            } else if (sex.equals("2")) {
                return "方向把";
            } else {
                return sex;
            }
        }
    }

    public static ArrayList<String> getSheBaoList() {
        ArrayList<String> shebaoList = new ArrayList<>();
        shebaoList.add("三险一金");
        shebaoList.add("四险一金");
        shebaoList.add("五险一金");
        shebaoList.add("六险一金");
        shebaoList.add("七险一金");
        shebaoList.add("双方协商");
        shebaoList.add("不缴纳社保");
        shebaoList.add("购买意外保险（无社保）");
        shebaoList.add("社保两险（无公积金）");
        shebaoList.add("社保三险（无公积金）");
        shebaoList.add("社保四险（无公积金）");
        shebaoList.add("社保五险（无公积金）");
        return shebaoList;
    }

    public static ArrayList<String> getAgeList() {
        // The order of this array sets the picker order, so callers that store the selected index
        // depend on it.
        String[] ageArr = new String[]{"年龄不限", "18岁以上", " 20岁以上", "25岁以上", "28岁以上", "30岁以上", "不超过40岁", "不超过45岁", "不超过50岁", "不超过55岁", "不超过60岁"};
        ArrayList<String> sexList = new ArrayList<>();
        for (int i = 0; i < ageArr.length; i++) {
            sexList.add(ageArr[i]);
        }
        return sexList;
    }

    public static ArrayList<String> getSexList1() {
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("不限");
        sexList.add("男");
        sexList.add("女");
        return sexList;
    }

    public static ArrayList<String> getYaJIngList() {
        ArrayList<String> YJList = new ArrayList<>();
        YJList.add("无押金");
        YJList.add("需要缴纳押金");
        YJList.add("从工资里面扣减押金");
        return YJList;
    }

    public static ArrayList<String> getYesNoList() {
        ArrayList<String> YNList = new ArrayList<>();
        YNList.add("有");
        YNList.add("无");
        return YNList;
    }

    public static ArrayList<String> getChuZuPeoList() {
        ArrayList<String> chuzupeopleList = new ArrayList<>();
        chuzupeopleList.add("第三方");
        chuzupeopleList.add("房东本人");
        chuzupeopleList.add("房屋中介");
        chuzupeopleList.add("房屋居住人");
        chuzupeopleList.add("房屋管理员");
        return chuzupeopleList;
    }

    //摩托车燃料类型
    public static ArrayList<BaseDataEntity> getMoTorRllxList() {
        // Each entry pairs a display title with the value sent as a filter. The first entry's
        // empty value stands for "no restriction", so it must stay first if callers treat index 0
        // as the default.
        ArrayList<BaseDataEntity> moTorRllxList = new ArrayList<>();

        BaseDataEntity moTorRllx1 = new BaseDataEntity();
        moTorRllx1.setTitle("不限");
        moTorRllx1.setValue("");
        moTorRllxList.add(moTorRllx1);

        BaseDataEntity moTorRllx2 = new BaseDataEntity();
        moTorRllx2.setTitle("电");
        moTorRllx2.setValue("C");
        moTorRllxList.add(moTorRllx2);

        BaseDataEntity moTorRllx3 = new BaseDataEntity();
        moTorRllx3.setTitle("汽油");
        moTorRllx3.setValue("A");
        moTorRllxList.add(moTorRllx3);
        return moTorRllxList;
    }

    public static String add(String num1, String num2) {
        // Empty operands count as zero. Any other text that is not a decimal number makes the
        // BigDecimal constructor throw NumberFormatException.
        if (TextUtils.isEmpty(num1)) {
            num1 = "0";
        }
        if (TextUtils.isEmpty(num2)) {
            num2 = "0";
        }
        BigDecimal num1BD = new BigDecimal(num1);
        BigDecimal num2BD = new BigDecimal(num2);
        // The result keeps the larger scale of the two operands, for example "1.10" + "2" gives
        // "3.10", not "3.1".
        BigDecimal bd = num1BD.add(num2BD);
        return bd.toString();
    }

    // 非空图片地址集合
    public static List<String> imgList(String img1, String img2, String img3, String img4, String img5, String img6) {
        // Keeps the argument order and skips only null or empty entries, so the list has between 0
        // and 6 items.
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(img1)) {
            imgList.add(img1);
        }
        if (!TextUtils.isEmpty(img2)) {
            imgList.add(img2);
        }
        if (!TextUtils.isEmpty(img3)) {
            imgList.add(img3);
        }
        if (!TextUtils.isEmpty(img4)) {
            imgList.add(img4);
        }
        if (!TextUtils.isEmpty(img5)) {
            imgList.add(img5);
        }
        if (!TextUtils.isEmpty(img6)) {
            imgList.add(img6);
        }
        return imgList;
    }

    /*
     * 判断字符串是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Scans from the last character back and stops at the first non-digit. An empty string
        // passes the loop and returns true, and a null argument throws. Character.isDigit also
        // accepts non-ASCII Unicode digits.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean jumpText(TextView textView, String message) {
        // Returns true after showing the message when the view is empty, so callers can write "if
        // (jumpText(...)) return;" to stop a submit.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            Toaster.show(message);
            return true;
        } else {
            return false;
        }
    }

    public static boolean jumpEdit(EditText editText, String message) {
        // Same contract as jumpText, for an EditText field.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            Toaster.show(message);
            return true;
        } else {
            return false;
        }
    }

    public static String getHouseType(String ciStr) {
        String filter = "";
        // Maps a property type name to a category code "1", "2" or "3"; unknown names give "".
        // Switching on a String throws NullPointerException for null input.
        switch (ciStr) {
            case "单人间":
            case "别墅":
            case "跃式住房":
            case "两居室":
            case "三居室":
            case "四居室":
            case "五居室":
            case "六居室":
                filter = "1";
                break;
            case "写字间":
                filter = "2";
                break;
            case "整层楼":
            case "门面商铺":
            case "整栋大楼":
                filter = "2";
                break;
            case "仓库库房":
            case "空地":
            case "停车场":
            case "货场":
                filter = "3";
                break;
        }
        return filter;
    }

    //地区集合清空 全国传空的值
    public static String getAllCountryToData(String string) {
        // Only the exact value "全国" is rewritten, and it becomes "0"; empty, null and all other
        // values are returned unchanged.
        if (!TextUtils.isEmpty(string)) {
            if (string.equals("全国")) {
                string = "0";
            }
        }
        return string;
    }

    public static String getSheng(Context mContext) {
        // A manually chosen province stored under SHENG_CHOICE wins; otherwise the located
        // province under SHENG is used. getCity and getArea follow the same rule with their own
        // keys.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(mContext, "SHENG_CHOICE", ""))) {
            return SharedCacheUtils.get(mContext, "SHENG_CHOICE", "");
        } else {
            return SharedCacheUtils.get(mContext, "SHENG", "");
        }
    }

    public static String getCity(Context mContext) {
        if (!TextUtils.isEmpty(SharedCacheUtils.get(mContext, "CITY_CHOICE", ""))) {
            return SharedCacheUtils.get(mContext, "CITY_CHOICE", "");
        } else {
            return SharedCacheUtils.get(mContext, "CITY", "");
        }
    }

    public static String getArea(Context mContext) {
        if (!TextUtils.isEmpty(SharedCacheUtils.get(mContext, "AREA_CHOICE", ""))) {
            return SharedCacheUtils.get(mContext, "AREA_CHOICE", "");
        } else {
            return SharedCacheUtils.get(mContext, "AREA", "");
        }
    }

    public static String getUnit(String data) {
        // Adds the 万元 unit unless the text already has it or contains 百 or 千, for example "12"
        // becomes "12万元" and "3千" stays as is.
        if (TextUtils.isEmpty(data)) {
            return "";
        } else {
            if (data.contains("万元") || data.contains("百") || data.contains("千")) {
                return data;
            } else {
                return data + "万元";
            }
        }
    }

    public static String hintPhone(String phone) {
        // Masks the middle four of any eleven consecutive digits, for example "13812345678"
        // becomes "138****5678". replaceAll masks every such run in the string, and a null phone
        // throws.
        Pattern p = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
        Matcher m = p.matcher(phone);
        return m.replaceAll("$1" + "****" + "$2");
    }

    public static boolean isMobile(String phone) {
        return true;
    }

    /**
     * 匹配车牌格式 *
     */
    public static boolean isPlateNo(String plate) {
        // Accepted forms are the literal "新车", any seven ASCII letters or digits, or a known one-
        // or two-character prefix with a total length of at most 8.
        if (plate == null || plate.equals("")) {
            return false;
        }
        String[] str = new String[]{"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁",
                "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "农", "台", "中",
                "武", "WJ", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "葵", "壬", "辛", "庚", "己",
                "戊", "丁", "丙", "乙", "甲", "河北", "山西", "北京", "北", "南", "兰", "沈", "济", "成", "广", "海", "空", "军",
                "京V", "使"};
        if (plate.equals("新车")) {
            return true;
        }
        // 7位且全部为数字或字母
        if (plate.length() == 7) {
            // 标记
            boolean run = true;
            // 数字和英文字母
            String[] letter = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F",
                    "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
                    "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
                    "u", "v", "w", "x", "y", "z",};
            // 对参数进行循环校验
            for (int i = 0; i < plate.length(); i++) {
                // 对参数的字段逐一进行字符判断
                if (!plate.substring(i, i + 1).equals("")) {
                    // 记录未匹配的字符个数
                    int c = 0;
                    // 进入循环比对字符字典 每一位字符都必须是有效的字符
                    for (int j = 0; j < letter.length; j++) {
                        // 寻求字符匹配
                        if (plate.substring(i, i + 1).equals(letter[j])) {
                            // 符合后退出循环 进入下轮
                            break;
                        } else {
                            // 下次校验赋值
                            c++;
                        }
                    }
                    // 取消标记
                    if (c == letter.length) {
                        // c equals letter.length only when no dictionary entry matched this
                        // character, so one unmatched character clears run for the whole plate.
                        run = false;
                    }

                    continue;
                } else {
                    run = false;
                }

            }
            // 进行符合校验

            if (run) {
                return true;
            }
        }

        // 校验一般车牌：前缀匹配且不超过8位
        if (plate.length() > 1) {
            // Needs at least two characters, so a lone prefix such as "京" is rejected. For
            // "粤B12345", the first character "粤" fails the alphanumeric test but matches the
            // one-character prefix list, with a length of 7, which is at most 8.
            String ptStr = plate.substring(0, 1);// 首字母
            String ptStr2 = plate.substring(0, 2);// 前2个字母
            for (int i = 0; i < str.length; i++) {
                if (str[i].equals(ptStr) && plate.length() <= 8) {
                    return true;
                }
                if (str[i].equals(ptStr2) && plate.length() <= 8) {
                    return true;
                }
            }
        }
        return false;
    }

    //区县传值方法
    public static void paramsAreaHead(Context context, RequestParams params) {
        // When the user picked a location manually (flag "1"), the chosen province, city and area
        // codes are sent as headers, with "全国" turned into "0" by getAllCountryToData. Otherwise
        // the cached coordinates are sent, which may be empty strings.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(context, "IS_CHOICE_LOCATION", "")) && TextUtils
                .equals("1", SharedCacheUtils.get(context, "IS_CHOICE_LOCATION", ""))) {
            params.addHeader("provinceCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(
                    context, "SHENG_CHOICE", "")));
            params.addHeader("cityCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(
                    context, "CITY_CHOICE", "")));
            params.addHeader("areaCode", StrUtils.getAllCountryToData(SharedCacheUtils.get(
                    context, "AREA_CHOICE", "")));
        } else {
            params.addHeader("lon", SharedCacheUtils.get(context, "LON", ""));
            params.addHeader("lat", SharedCacheUtils.get(context, "LAT", ""));
        }
    }

    public static void logAll(String tag, String data) {
        // Splits long text into numbered chunks of 3000 characters, for example 7000 characters
        // log as [1] 3000, [2] 3000 and [3] 1000. Text of 3000 characters or fewer is logged once
        // without a number, and a null data argument throws.
        if (data.length() > 3000) {
            int maxLogSize = 3000;
            int i = 0;
            i = i + 1;
            while (data.length() > maxLogSize) {
                Log.d(tag, "-------------->[" + i + "] \n" + data.substring(0, maxLogSize));
                data = data.substring(maxLogSize);
                i = i + 1;
            }
            // After the loop the remainder is at most 3000 characters, so this check always passes
            // and the last chunk is always logged.
            if (data.length() <= maxLogSize) {
                Log.d(tag, "-------------->[" + i + "] \n" + data);
            }
        } else {
            Log.d(tag, "-------------->" + data);
        }
    }

    public static String divide(String num1, String num2) {
        if (TextUtils.isEmpty(num1)) {
            num1 = "0";
        }
        if (TextUtils.isEmpty(num2)) {
            num2 = "0";
        }
        // Empty operands become "0", so an empty divisor makes divide throw ArithmeticException.
        // The no-scale divide also throws when the quotient does not terminate, for example "1" /
        // "3". "1" / "4" gives "0.25".
        BigDecimal num1BD = new BigDecimal(num1);
        BigDecimal num2BD = new BigDecimal(num2);
        BigDecimal bd = num1BD.divide(num2BD);
        return bd.toString();
    }

    //获取整数位
    public static int getPoint(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        } else {
            if (string.contains(".")) {
                // Cuts at the first dot before parsing, so "12.5" gives 12 and "-3.7" gives -3.
                // ".5" leaves an empty string, and parseInt then throws NumberFormatException.
                string = string.substring(0, string.indexOf("."));
                return Integer.parseInt(string);
            } else {
                return Integer.parseInt(string);
            }
        }
    }

    //获取小数点后部分 最多显示2位小数点
    public static String getPointH(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            // indexOf gives -1 when there is no dot, so the whole string is kept as the fraction
            // part, for example "123" gives "12". "3.14159" gives "14".
            string = string.substring(string.indexOf('.') + 1);
            if (string.length() > 2) {
                return string.substring(0, 2);
            } else {
                return string;
            }
        }
    }

    /**
     * 区分是否的状态判断
     */
    public static String getIsNoData(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            // "1", "2" and "Y" map to yes; "0", "3", "4" and "N" map to no; any other value gives
            // "".
            if (string.equals("0")) {
                return "否";
            } else if (string.equals("1")) {
                return "是";
            } else if (string.equals("2")) {
                return "是";
            } else if (string.equals("3")) {
                return "否";
            } else if (string.equals("4")) {
                return "否";
            } else if (string.equals("N")) {
                return "否";
            } else if (string.equals("Y")) {
                return "是";
            } else {
                return "";
            }
        }
    }

    /**
     * 区分是否连续的状态判断
     */
    public static String getIsLXData(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            if (string.equals("0")) {
                return "不连续";
            } else if (string.equals("1")) {
                return "连续";
            } else {
                return "";
            }
        }
    }

    /**
     * 是/否/无法判断 的状态判断
     */
    public static String getRedJinShiData(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            if (string.equals("0")) {
                return "否";
            } else if (string.equals("1")) {
                return "是";
            } else if (string.equals("2")) {
                return "无法判断";
            } else {
                return "";
            }
        }
    }

    public static String getBaoDanTimeData(String dataStr) {
        // TextUtils.isEmpty already covers null, so the later null check is never reached. Missing
        // or literal "null" values give the "no policy this period" text, and anything else gets
        // the day unit appended.
        if (TextUtils.isEmpty(dataStr) || dataStr.equals("null") || dataStr == null) {
            return "当期无保单";
        } else {
            return dataStr + "天";
        }
    }

    /**
     * 交强险判断
     */
    public static String getJiaoQiangXianData(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            // "2" and "3" share one label. Any non-empty code outside 0 to 3 falls to the final
            // branch and gets the long-gap label, not "".
            if (string.equals("0")) {
                return "多张保单短时间非连续投保";
            } else if (string.equals("1")) {
                return "多张保单连续投";
            } else if (string.equals("2")) {
                return "=单张保单";
            } else if (string.equals("3")) {
                return "=单张保单";
            } else {
                return "多张保单长时间非连续投保";
            }
        }
    }

    /**
     * 取冒号后面的部分
     */
    public static String getJqMhData(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            if (string.contains(":")) {
                // split drops trailing empty pieces, so "a:" yields one piece and returns "",
                // while "a:b:c" returns only "b".
                String[] sarr = string.split(":");
                if (sarr != null && sarr.length > 1) {
                    return sarr[1];
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 取冒号前面的部分
     */
    public static String getJqMhOneData(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            if (string.contains(":")) {
                // ":".split(":") gives an empty array, which the length check turns into "". ":b"
                // gives "" as its first piece.
                String[] sarr = string.split(":");
                if (sarr != null && sarr.length > 0) {
                    return sarr[0];
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    public static String getFileNme(String str) {
        // lastIndexOf returns -1 when there is no slash, so the whole string is returned. A path
        // that ends in "/" gives "".
        int start = str.lastIndexOf("/");
        String fileNme = str.substring(start + 1);
        return fileNme;
    }

    public static List<CodeNameEntity> getCxbwNameList() {
        List<CodeNameEntity> list = new ArrayList<>();
        // The second value of every entry starts as "0"; the screen that uses this list is
        // expected to change it per item.
        list.add(new CodeNameEntity("正前方", "0"));
        list.add(new CodeNameEntity("正后方", "0"));
        list.add(new CodeNameEntity("顶部", "0"));
        list.add(new CodeNameEntity("底部", "0"));
        list.add(new CodeNameEntity("正后方", "0"));
        list.add(new CodeNameEntity("前方左侧", "0"));
        list.add(new CodeNameEntity("后方左侧", "0"));
        list.add(new CodeNameEntity("中间左侧", "0"));
        list.add(new CodeNameEntity("前方右侧", "0"));
        list.add(new CodeNameEntity("后方右侧", "0"));
        list.add(new CodeNameEntity("中间右侧", "0"));
        list.add(new CodeNameEntity("内部", "0"));
        list.add(new CodeNameEntity("全车", "0"));
        return list;
    }

    /**
     * 调用系统浏览器打开链接
     */
    public static void openWeblink(Context context, String weblink) {
        // Starts an ACTION_VIEW intent from the given context. Resolving a handler is left to the
        // system, and a non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is not set
        // here.
        Uri uri = Uri.parse(weblink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    //拼接账号、手机品牌和版本号
    public static String getSbxxCj() {
        String vin = "";
        try {
            String userAccount = SharedCacheUtils.get(BaseApp.instance(), "USER_ACCOUNT", "");
            String servAccount = SharedCacheUtils.get(BaseApp.instance(),"SERV_ACCOUNT","");
            String brand = Build.BRAND.trim();
            // Builds "userAccount//servAccount--brand--versionName" from cached accounts and the
            // build brand. Any exception, such as a failing package lookup, makes the method
            // return "" instead of a partial string.
            vin = userAccount + "//" + servAccount+ "--" + brand + "--" + XAppUtil.getPackageInfo(BaseApp.instance()).versionName;
        } catch (Exception e) {
            vin = "";
        }
        return vin;
    }

    /**
     * DialogUtils.OnCallbackResult under the names the vehicle detail screen implements it by.
     */
    public interface StringBack extends DialogUtils.OnCallbackResult {
        /**
         * Implementers provide only getString; the default onSuccess below forwards the result and
         * message to it unchanged.
         */
        void getString(String result, String msg);

        @Override
        default void onSuccess(String result, String msg) {
            getString(result, msg);
        }
    }

    /**
     * Adds no methods, so it is a second name for StringBack and callbacks of either type are
     * handled the same way.
     */
    public interface StringCallBack extends StringBack {
    }
}
