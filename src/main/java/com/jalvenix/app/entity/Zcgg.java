package com.jalvenix.app.entity;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Date;
import java.util.List;

/**
 * 整车公告信息实体. The field names are the JSON keys of a notice; CarNoticeInfoEntity,
 * CarNoticeEntity and DiPanNoticeEntity extend it with the keys of their own.
 */
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@AllArgsConstructor
@Data
@Builder
public class Zcgg {

    /** 业务ID */
    private Long id;

    /** 编号 */
    private String bh;
    /** 备用字段1 */
    private String by1;
    /** 备用字段2 */
    private String by2;
    /** 备用字段3 */
    private String by3;
    /** 备用字段4 */
    private String by4;
    /** 备用字段5 */
    private String by5;
    /** 半挂鞍座最大允许总质量 */
    private String bgazzdyxzzl;

    /** 备注 */
    private String bz;

    private String cdxs;

    /** 车辆公告编号 */
    private String clggbh;

    /** 车辆类型 */
    private String cllx;

    /** 车辆名称 */
    private String clmc;

    /** 车辆品牌1 */
    private String clpp1;

    /** 车辆品牌2 */
    private String clpp2;

    /** 车辆型号 */
    private String clxh;

    private String cph;

    /** 产品ID */
    private String cpid;

    /** 产品类别 */
    private String cplb;

    private String cslx;

    /** 外廓长 */
    private String cwkc;

    /**
     * Long value kept beside the String cwkc. No code here keeps the two in step, so setting one
     * leaves the other unchanged.
     */
    private Long cwkcrt;

    /** 外廓高 */
    private String cwkg;

    /** 外廓宽 */
    private String cwkk;

    /** 车型公告批次 */
    private String cxggpc;

    /** 车型公告日期 */
    private String cxggrq;

    private String cxsxrq;

    /** 底盘ID */
    private String dpid;

    private String dpqyxh;

    /** 发动机企业 */
    private String fdjqy;

    /** 发动机商标 */
    private String fdjsb;

    /** 发动机型号 */
    private String fdjxh;

    /** 反光标识企业 */
    private String fgbsqy;

    /** 反光标识商标 */
    private String fgbssb;

    /** 反光标识型号 */
    private String fgbsxh;

    /** 钢板弹簧片数 */
    private String gbthps;

    /** 公告标记 */
    private String ggbj;

    /** 公告日期 */
    private String ggrq;

    private String ggsxrq;

    /** 公告有效期标记 */
    private String ggyxqbj;

    /** 功率 */
    private String gl;

    /** 更新日期 */
    private Date gxrq;

    /** 环保达标情况 */
    private String hbdbqk;

    /** 核定载客 */
    private String hdzk;

    /** 核定载质量 */
    private String hdzzl;

    /**
     * Long kept beside the String hdzzl. The two are set independently.
     */
    private Long hdzzlrt;

    /** 图片路径 */
    private String headpicpath;

    /** 后轮距 */
    private String hlj;

    private String hpzk;

    /** 货厢内部长度 */
    private String hxnbcd;

    /**
     * Long kept beside the String hxnbcd. The two are set independently.
     */
    private Long hxnbcdrt;

    /** 货厢内部高度 */
    private String hxnbgd;

    /** 货厢内部宽度 */
    private String hxnbkd;

    /** 后制动操作方式 */
    private String hzdczfs;

    /** 后制动方式 */
    private String hzdfs;

    /** 接近离去角 */
    private String jjlqj;

    /** 驾驶室类型 */
    private String jsslx;

    private String jyw;

    /** 轮胎规格 */
    private String ltgg;

    /** 轮胎数 */
    private String lts;

    /** 免检有效期止 */
    private String mjyxqz;

    private String mlxh;

    /** 批次 */
    private String pc;

    /** 排量 */
    private String pl;

    /** 前轮距 */
    private String qlj;

    private String qpzk;

    private String qxhx;

    /** 企业代码 */
    private String qydm;

    /** 企业ID */
    private String qyid;

    /** 前制动操作方式 */
    private String qzdczfs;

    /** 前制动方式 */
    private String qzdfs;

    /** 燃料种类 */
    private String rlzl;

    /** 识别代号序列 */
    private String sbdhxl;

    /** 生产地址 */
    private String scdz;

    /** 是否免检 */
    private String sfmj;

    /** 是否新能源 */
    private String sfxny;

    private String sfyxzc;

    private String tzscrq;

    /**
     * This is a String, unlike the Long fields cwkcrt, hdzzlrt and hxnbcdrt. Lombok names its
     * accessors getTempRT and setTempRT.
     */
    private String TempRT;

    /** 新能源种类 */
    private String xnyzl;

    /** 油耗 */
    private String yh;

    /** 有无ABS */
    private String ywabs;

    /** 有效期描述 */
    private String yxqms;

    /** 整备质量 */
    private String zbzl;

    /** 最高车速 */
    private String zgcs;

    /** 轴荷 */
    private String zh;

    /** 轴距 */
    private String zj;

    private String zps;

    /** 准牵引总质量 */
    private String zqyzl;

    /** 轴数 */
    private String zs;

    /** 转向形式 */
    private String zxxs;

    /** 制造厂名称 */
    private String zzcmc;

    private String zzg;

    /** 总质量 */
    private String zzl;
    /** 载质量利用系数 */
    private String zzllyxs;

    private String state;

    private int yhState = 0;


    private List<DpListBean> dpList;
    private List<FdjListBean> fdjList;
    private List<FgbsListBean> fgbsList;



    /**
     * There are six fixed image slots, and any of them may be null.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;

    /** 底盘 row of a vehicle notice. */
    @Getter
    @Setter
    public static class DpListBean {
        private String dpid;
        private String dpxh;
        private String dplb;
        private String dpmc;
        private String id;
    }
}
