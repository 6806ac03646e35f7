/*
 * Holds one vehicle's attributes as private fields, mostly Strings with a few Date and boxed
 * numeric values. The class declares no methods, so other code can reach these fields only
 * reflectively, for example through a mapper that binds by field name. Renaming a field therefore
 * changes which input key fills it.
 */
package com.jalvenix.app.entity;

import java.util.Date;

/**
 * 车辆基础信息
 */
public class CarInfo {
    private String idCode;
    private String engineNo; // 发动机号

    /**
     * These Date fields stay null when no value is supplied, so formatting code must handle null.
     */
    private Date stopSaleTime; // 停止销售时间
    private Date stopMadelTime; // 停止生产时间
    /**
     * Kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String autoPrice; // 车辆指导价格

    /**
     * A boxed Long, so an absent id is null rather than 0, and unboxing it into a long throws.
     */
    private Long carNoticeId; // 汽车公告Id
    private Date createTime; // 创建时间
    private String certNo; // 合格证号
    private Date certNoTime; // 合格证时间

    private String category; // 类别
    private String carType; // 车型
    private String rybh;

    private String productName; // 产品名称
    private String carModel; // 汽车型号
    private String carCode; // 汽车代码

    private String proCompany; // 生产单位
    private Date productionTime; // 出厂时间
    private String useNature;// 使用性质

    private String driveForm; // 驱动形式
    private String qyzzl;
    private String zs; // 轴数

    private String madeCountry; // 制造国
    private String dzfd;
    private String xnyzl;

    private String wkg; // 外廓高
    private String hzdlx;
    private String dws;
    private String qzdlx;

    private String sfxny; // 是否新能源车

    private String zdglzs; // 最大功率转速
    /**
     * Boxed like passenger and carBatch below: each can be null, and unboxing a null into an int
     * throws a NullPointerException.
     */
    private Integer gs; // 缸数
    private String yxrj;

    private String hltgg; // 后轮胎规格
    private String qltgg; // 前轮胎规格
    private String zbzl;

    private String fuelType; // 燃油种类

    private String sssj;
    private String qtjs;
    private String hlj; // 后轮距

    private String qlj; // 前轮距
    private String lts; // 轮胎数
    private String bsx; // 变速箱
    private String zdnjzs;

    private String ggcl;
    private String zllx;
    private String gfjs;
    private String gl; // 功率
    private String jssxs;

    private String xc;

    private String plL;

    private String engineType;
    private String engineModel; // 发动机型号
    private String wkc; // 外廓长

    private String wkk; // 外廓宽
    private String xlxrj;

    private String cph;
    private String jqxs;
    private String tyjs;

    private String zczdlx;
    private String qxjlx;

    private String hxjlx;
    private String qgs;

    private String zczbgd;

    private String gyfs;
    private String jssrs;

    private String pfbz; // 排放标准

    private String hxg;
    private String qgpl;
    private String remark;
    private String chassisCompany;
    private String chassisModel;
    private String cms;
    private String mgqms;
    private String ctjg;
    private String pqjg;
    private String cxqjg;
    private String edzl;//额定质量
    private String scjs;
    private String sqxs;
    private Integer passenger;
    private String hxc;
    private String hxk;
    private String bodyConfig;
    private String zh;
    private String smartDevices;// 智能设备
    private String zdnj;
    private String yh;
    private String sczd;
    private Integer carBatch;
    private String sfmj;

    private String brand;
    private String btgg;
    private String carColor;
    private String carCompany;
    private String carCompanyAddress;
    private String carName;
    private String carStruct;
    private String carTypeLevel;
    private String carUse;
    private String carYear;
    private String gtcl;
    /**
     * Six separate fields rather than a list, so a seventh image needs a new field.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String lightingConfig;
    private String ml;
    private String safetyConfig;
    private String seatConfig;
    private String speedMax;
    private String ths;
    private String ysb;
    private String ywabs;
    private String zj;
    private String zxldjl;
    private String zzl;

    private String carNo;//车牌号
}
