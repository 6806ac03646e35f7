package com.jalvenix.app.entity;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 整车公告信息实体
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@AllArgsConstructor
@Data
@Builder
public class Zcgg {

    /** 业务ID */
    private Long ID;

    /** 编号 */
    private String BH;
    /** 备用字段1 */
    private String BY1;
    /** 备用字段2 */
    private String BY2;
    /** 备用字段3 */
    private String BY3;
    /** 备用字段4 */
    private String BY4;
    /** 备用字段5 */
    private String BY5;
    /** 半挂鞍座最大允许总质量 */
    private String BGAZZDYXZZL;

    /** 备注 */
    private String BZ;

    private String CDXS;

    /** 车辆公告编号 */
    private String CLGGBH;

    /** 车辆类型 */
    private String CLLX;

    /** 车辆名称 */
    private String CLMC;

    /** 车辆品牌1 */
    private String CLPP1;

    /** 车辆品牌2 */
    private String CLPP2;

    /** 车辆型号 */
    private String CLXH;

    private String CPH;

    /** 产品ID */
    private String CPID;

    /** 产品类别 */
    private String CPLB;

    private String CSLX;

    /** 外廓长 */
    private String CWKC;

    /**
     * Long value kept beside the String CWKC. No code here keeps the two in step, so setting one
     * leaves the other unchanged.
     */
    private Long CWKCRT;

    /** 外廓高 */
    private String CWKG;

    /** 外廓宽 */
    private String CWKK;

    /** 车型公告批次 */
    private String CXGGPC;

    /** 车型公告日期 */
    private Date CXGGRQ;

    private Date CXSXRQ;

    /** 底盘ID */
    private String DPID;

    private String DPQYXH;

    /** 发动机企业 */
    private String FDJQY;

    /** 发动机商标 */
    private String FDJSB;

    /** 发动机型号 */
    private String FDJXH;

    /** 反光标识企业 */
    private String FGBSQY;

    /** 反光标识商标 */
    private String FGBSSB;

    /** 反光标识型号 */
    private String FGBSXH;

    /** 钢板弹簧片数 */
    private String GBTHPS;

    /** 公告标记 */
    private String GGBJ;

    /** 公告日期 */
    private Date GGRQ;

    private Date GGSXRQ;

    /** 公告有效期标记 */
    private String GGYXQBJ;

    /** 功率 */
    private String GL;

    /** 更新日期 */
    private Date GXRQ;

    /** 环保达标情况 */
    private String HBDBQK;

    /** 核定载客 */
    private String HDZK;

    /** 核定载质量 */
    private String HDZZL;

    /**
     * Long kept beside the String HDZZL. The two are set independently.
     */
    private Long HDZZLRT;

    /** 图片路径 */
    private String HEADPICPATH;

    /** 后轮距 */
    private String HLJ;

    private String HPZK;

    /** 货厢内部长度 */
    private String HXNBCD;

    /**
     * Long kept beside the String HXNBCD. The two are set independently.
     */
    private Long HXNBCDRT;

    /** 货厢内部高度 */
    private String HXNBGD;

    /** 货厢内部宽度 */
    private String HXNBKD;

    /** 后制动操作方式 */
    private String HZDCZFS;

    /** 后制动方式 */
    private String HZDFS;

    /** 接近离去角 */
    private String JJLQJ;

    /** 驾驶室类型 */
    private String JSSLX;

    private String JYW;

    /** 轮胎规格 */
    private String LTGG;

    /** 轮胎数 */
    private String LTS;

    /** 免检有效期止 */
    private String MJYXQZ;

    /**
     * Lombok builds the accessor names getMlxh and setMlxh from this mixed-case name. The all-caps
     * fields get names such as getBH.
     */
    private String Mlxh;

    /** 批次 */
    private Integer PC;

    /** 排量 */
    private String PL;

    /** 前轮距 */
    private String QLJ;

    private String QPZK;

    private String QXHX;

    /** 企业代码 */
    private String QYDM;

    /** 企业ID */
    private String QYID;

    /** 前制动操作方式 */
    private String QZDCZFS;

    /** 前制动方式 */
    private String QZDFS;

    /** 燃料种类 */
    private String RLZL;

    /** 识别代号序列 */
    private String SBDHXL;

    /** 生产地址 */
    private String SCDZ;

    /** 是否免检 */
    private String SFMJ;

    /** 是否新能源 */
    private String SFXNY;

    private String SFYXZC;

    private Date TZSCRQ;

    /**
     * This is a String, unlike the Long fields CWKCRT, HDZZLRT and HXNBCDRT. Lombok names its
     * accessors getTempRT and setTempRT.
     */
    private String TempRT;

    /** 新能源种类 */
    private String XNYZL;

    /** 油耗 */
    private String YH;

    /** 有无ABS */
    private String YWABS;

    /** 有效期描述 */
    private String YXQMS;

    /** 整备质量 */
    private String ZBZL;

    /** 最高车速 */
    private String ZGCS;

    /** 轴荷 */
    private String ZH;

    /** 轴距 */
    private String ZJ;

    private String ZPS;

    /** 准牵引总质量 */
    private String ZQYZL;

    /** 轴数 */
    private String ZS;

    /** 转向形式 */
    private String ZXXS;

    /** 制造厂名称 */
    private String ZZCMC;

    private String ZZG;

    /** 总质量 */
    private String ZZL;
    /** 载质量利用系数 */
    private String ZZLLYXS;

    private String state ;

    private int yhState = 0;


    private List<Map<String,String>> dpList;
    private List<Map<String,String>> fdjList;
    private List<Map<String,String>> fgbsList;



    /**
     * There are six fixed image slots, and any of them may be null.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;

}
