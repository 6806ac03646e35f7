/*
 * Supplies fixed data for the app's lists: Chinese label strings and Android mipmap drawable
 * resource ids taken from the generated R class. Most title methods have an image method built in
 * the same order, so position i of one list goes with position i of the other. Every method is
 * static and builds a fresh ArrayList on each call. A caller may therefore sort, add to or clear
 * the list it gets back without changing what later callers receive. No shared state exists, so
 * the methods can be called in any order.
 */
package com.jalvenix.app.utils;

import com.jalvenix.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no fields and keeps no cache: each method rebuilds its list from literals on every call, so
 * a repeated call allocates a new list.
 */
public class DataListUtils {
    /**
     * Returns 20 labels that pair by position with the 20 ids from getHomeTopImgList: index 0 goes
     * with R.mipmap.ic_baomu and index 19 with R.mipmap.ic_sheying.
     */
    public static List<String> getHomeTopTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("找保姆");
        titleList.add("找护工");
        titleList.add("找服务员");
        titleList.add("找保洁员");
        titleList.add("找月嫂");
        titleList.add("找跑腿");
        titleList.add("找钟点工");
        titleList.add("家政服务");
        titleList.add("搬运工");
        titleList.add("搬家服务");
        titleList.add("废旧回收");
        titleList.add("手机回收");
        titleList.add("找厨师");
        titleList.add("上门按摩");
        titleList.add("上门理发");
        titleList.add("婚庆服务");
        titleList.add("找律师");
        titleList.add("找家教");
        titleList.add("外墙清洗");
        titleList.add("摄影录像");
        // The list is returned unwrapped, so it is mutable, and any change a caller makes stays
        // local to that caller's copy.
        return titleList;
    }

    /**
     * Only the position of each id links it to a label. Inserting an id here without inserting a
     * label at the same index in getHomeTopTitleList shifts every later pairing by one.
     */
    public static List<Integer> getHomeTopImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_baomu);
        imgList.add(R.mipmap.ic_hugong);
        imgList.add(R.mipmap.ic_fwy);
        imgList.add(R.mipmap.ic_bjyuan);
        imgList.add(R.mipmap.ic_yuesao);
        imgList.add(R.mipmap.ic_paotui);
        imgList.add(R.mipmap.ic_zhongdiangong);
        imgList.add(R.mipmap.ic_jiazhengfw);
        imgList.add(R.mipmap.ic_ban1);
        imgList.add(R.mipmap.ic_ban2);
        imgList.add(R.mipmap.ic_ban3);
        imgList.add(R.mipmap.ic_ban4);
        imgList.add(R.mipmap.ic_chushi);
        imgList.add(R.mipmap.ic_zuofan);
        imgList.add(R.mipmap.ic_lifa);
        imgList.add(R.mipmap.ic_hunqing);
        imgList.add(R.mipmap.ic_lvshi);
        imgList.add(R.mipmap.ic_jiajiao);
        imgList.add(R.mipmap.ic_waiqiang);
        imgList.add(R.mipmap.ic_sheying);

        return imgList;
    }

    /**
     * Returns 8 labels that pair with getHomeTwoImgList by position. Label k, counted from 0, goes
     * with ic_js(k+1), so label 7 gets ic_js8.
     */
    public static List<String> getHomeTwoTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("找管道工");
        titleList.add("找电工");
        titleList.add("找木工");
        titleList.add("找焊工");
        titleList.add("监控安装");
        titleList.add("打孔打洞");
        titleList.add("管道疏通");
        titleList.add("开门换锁");
        return titleList;
    }

    /**
     * Ids run ic_js1 to ic_js8 in ascending order, one for each label of getHomeTwoTitleList.
     */
    public static List<Integer> getHomeTwoImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_js1);
        imgList.add(R.mipmap.ic_js2);
        imgList.add(R.mipmap.ic_js3);
        imgList.add(R.mipmap.ic_js4);
        imgList.add(R.mipmap.ic_js5);
        imgList.add(R.mipmap.ic_js6);
        imgList.add(R.mipmap.ic_js7);
        imgList.add(R.mipmap.ic_js8);
        return imgList;
    }

    /**
     * Returns 24 labels written as six groups of four. The blank lines only space the source and
     * add nothing to the list, so the indices run 0 to 23 without gaps.
     */
    public static List<String> getHomeJuJiaTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("家具拆装");
        titleList.add("家具维修");
        titleList.add("暖气维修");
        titleList.add("床垫维修");

        titleList.add("厨具维修");
        titleList.add("灶具维修");
        titleList.add("灯具维修");
        titleList.add("门窗维修");

        titleList.add("拉网布线");
        titleList.add("地暖安装");
        titleList.add("地板保养");
        titleList.add("贴瓷砖");

        titleList.add("卫浴维修");
        titleList.add("马桶维修");
        titleList.add("地毯保养");
        titleList.add("沙发保养");

        titleList.add("甲醛检测");
        titleList.add("房间除臭");
        titleList.add("房屋装修");
        titleList.add("防水处理");

        titleList.add("种花种草");
        titleList.add("开沟挖渠");
        titleList.add("鱼缸养护");
        titleList.add("杀虫灭菌");
        return titleList;
    }

    /**
     * Label k of getHomeJuJiaTitleList takes ic_ju(k+1). For example, index 4, the first label of
     * the second group, gets ic_ju5, and index 23 gets ic_ju24.
     */
    public static List<Integer> getHomeJuJiaImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_ju1);
        imgList.add(R.mipmap.ic_ju2);
        imgList.add(R.mipmap.ic_ju3);
        imgList.add(R.mipmap.ic_ju4);
        imgList.add(R.mipmap.ic_ju5);
        imgList.add(R.mipmap.ic_ju6);
        imgList.add(R.mipmap.ic_ju7);
        imgList.add(R.mipmap.ic_ju8);
        imgList.add(R.mipmap.ic_ju9);
        imgList.add(R.mipmap.ic_ju10);
        imgList.add(R.mipmap.ic_ju11);
        imgList.add(R.mipmap.ic_ju12);
        imgList.add(R.mipmap.ic_ju13);
        imgList.add(R.mipmap.ic_ju14);
        imgList.add(R.mipmap.ic_ju15);
        imgList.add(R.mipmap.ic_ju16);
        imgList.add(R.mipmap.ic_ju17);
        imgList.add(R.mipmap.ic_ju18);
        imgList.add(R.mipmap.ic_ju19);
        imgList.add(R.mipmap.ic_ju20);
        imgList.add(R.mipmap.ic_ju21);
        imgList.add(R.mipmap.ic_ju22);
        imgList.add(R.mipmap.ic_ju23);
        imgList.add(R.mipmap.ic_ju24);

        return imgList;
    }

    /**
     * Returns 24 labels in six groups of four that pair with getHomeJiaDiaImgList by position.
     * Label k, counted from 0, gets ic_jiad(k+1).
     */
    public static List<String> getHomeJiaDiaTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("电视维修");
        titleList.add("电脑维修");
        titleList.add("空调移机");
        titleList.add("空调维修");

        titleList.add("冰箱维修");
        titleList.add("修洗衣机");
        titleList.add("修热水器");
        titleList.add("修电风扇");

        titleList.add("修水泵");
        titleList.add("修电饭煲");
        titleList.add("修取暖器");
        titleList.add("修太阳能");

        titleList.add("修微波炉");
        titleList.add("修消毒柜");
        titleList.add("饮水设备");
        titleList.add("抽油烟机");

        titleList.add("修跑步机");
        titleList.add("修按摩椅");
        titleList.add("轮椅维修");
        titleList.add("修吸氧机");

        titleList.add("修打印机");
        titleList.add("修复印机");
        titleList.add("修摄像机");
        titleList.add("手机维修");
        return titleList;
    }

    /**
     * The blank lines follow the same grouping as the title list, so each source group lines up
     * with the same group there. The fifth group, ic_jiad17 to ic_jiad20, faces labels 16 to 19.
     */
    public static List<Integer> getHomeJiaDiaImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_jiad1);
        imgList.add(R.mipmap.ic_jiad2);
        imgList.add(R.mipmap.ic_jiad3);
        imgList.add(R.mipmap.ic_jiad4);

        imgList.add(R.mipmap.ic_jiad5);
        imgList.add(R.mipmap.ic_jiad6);
        imgList.add(R.mipmap.ic_jiad7);
        imgList.add(R.mipmap.ic_jiad8);

        imgList.add(R.mipmap.ic_jiad9);
        imgList.add(R.mipmap.ic_jiad10);
        imgList.add(R.mipmap.ic_jiad11);
        imgList.add(R.mipmap.ic_jiad12);

        imgList.add(R.mipmap.ic_jiad13);
        imgList.add(R.mipmap.ic_jiad14);
        imgList.add(R.mipmap.ic_jiad15);
        imgList.add(R.mipmap.ic_jiad16);

        imgList.add(R.mipmap.ic_jiad17);
        imgList.add(R.mipmap.ic_jiad18);
        imgList.add(R.mipmap.ic_jiad19);
        imgList.add(R.mipmap.ic_jiad20);

        imgList.add(R.mipmap.ic_jiad21);
        imgList.add(R.mipmap.ic_jiad22);
        imgList.add(R.mipmap.ic_jiad23);
        imgList.add(R.mipmap.ic_jiad24);
        return imgList;
    }

    /**
     * Returns 4 labels that pair by position with ic_rrbf1 to ic_rrbf4 from getHomeCarImgList.
     */
    public static List<String> getHomeCarTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("汽车代驾");
        titleList.add("汽车陪练");
        titleList.add("车业代办");
        titleList.add("汽车救援");
        return titleList;
    }

    public static List<Integer> getHomeCarImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_rrbf1);
        imgList.add(R.mipmap.ic_rrbf2);
        imgList.add(R.mipmap.ic_rrbf3);
        imgList.add(R.mipmap.ic_rrbf4);
        return imgList;
    }

    /**
     * Returns 12 labels in three groups of four that pair with getCarImgList by position.
     * getMeBigDataCodeTitleList lists its 12 entries in the same order, so one index reaches the
     * same item in both.
     */
    public static List<String> getCarTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("汽车公告查询");
        titleList.add("底盘公告查询");
        titleList.add("摩托公告查询");
        titleList.add("VIN查车牌");

        titleList.add("车辆出险报告");
        titleList.add("车辆维保记录");
        titleList.add("乘用车合格证核验");
        titleList.add("商用车合格证核验");

        titleList.add("车辆参数查询");
        titleList.add("电池使用状态");
        titleList.add("车辆保险信息");
        titleList.add("车辆运输证");
        return titleList;
    }

    /**
     * The numeric suffixes here do not rise with position: ic_car41 sits at index 3, ic_car13 at
     * index 4 and ic_car14 at index 7. Pairing follows list position, not the number in the name,
     * so index 3 goes with the fourth label of getCarTitleList.
     */
    public static List<Integer> getCarImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_car1);
        imgList.add(R.mipmap.ic_car2);
        imgList.add(R.mipmap.ic_car3);
        imgList.add(R.mipmap.ic_car41);
        imgList.add(R.mipmap.ic_car13);
        imgList.add(R.mipmap.ic_car6);
        imgList.add(R.mipmap.ic_car7);
        imgList.add(R.mipmap.ic_car14);
        imgList.add(R.mipmap.ic_car9);
        imgList.add(R.mipmap.ic_car10);
        imgList.add(R.mipmap.ic_car11);
        imgList.add(R.mipmap.ic_car12);
        return imgList;
    }

    /**
     * Returns 24 labels in six groups of four that pair by position with getCarChuZuImgList. Label
     * k, counted from 0, takes ic_chuzu(k+1), so index 12, the first label of the fourth group,
     * gets ic_chuzu13.
     */
    public static List<String> getCarChuZuTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("轿车");
        titleList.add("面包车");
        titleList.add("越野车");
        titleList.add("商务车");

        titleList.add("房车");
        titleList.add("客车");
        titleList.add("福祉车");
        titleList.add("医疗救护车");

        titleList.add("吊车");
        titleList.add("皮卡车");
        titleList.add("轻卡车");
        titleList.add("垃圾运输车");

        titleList.add("泵车");
        titleList.add("自卸车");
        titleList.add("大货车");
        titleList.add("餐厨垃圾车");

        titleList.add("清障车");
        titleList.add("冷藏车");
        titleList.add("牵引车");
        titleList.add("危险品运输车");

        titleList.add("叉车");
        titleList.add("挖掘机");
        titleList.add("装载机");
        titleList.add("高空作业车");
        return titleList;
    }

    /**
     * The ids run ic_chuzu1 to ic_chuzu24 in ascending order. This list has no blank-line
     * grouping, but indices still match getCarChuZuTitleList one for one.
     */
    public static List<Integer> getCarChuZuImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_chuzu1);
        imgList.add(R.mipmap.ic_chuzu2);
        imgList.add(R.mipmap.ic_chuzu3);
        imgList.add(R.mipmap.ic_chuzu4);
        imgList.add(R.mipmap.ic_chuzu5);
        imgList.add(R.mipmap.ic_chuzu6);
        imgList.add(R.mipmap.ic_chuzu7);
        imgList.add(R.mipmap.ic_chuzu8);
        imgList.add(R.mipmap.ic_chuzu9);
        imgList.add(R.mipmap.ic_chuzu10);
        imgList.add(R.mipmap.ic_chuzu11);
        imgList.add(R.mipmap.ic_chuzu12);
        imgList.add(R.mipmap.ic_chuzu13);
        imgList.add(R.mipmap.ic_chuzu14);
        imgList.add(R.mipmap.ic_chuzu15);
        imgList.add(R.mipmap.ic_chuzu16);
        imgList.add(R.mipmap.ic_chuzu17);
        imgList.add(R.mipmap.ic_chuzu18);
        imgList.add(R.mipmap.ic_chuzu19);
        imgList.add(R.mipmap.ic_chuzu20);
        imgList.add(R.mipmap.ic_chuzu21);
        imgList.add(R.mipmap.ic_chuzu22);
        imgList.add(R.mipmap.ic_chuzu23);
        imgList.add(R.mipmap.ic_chuzu24);
        return imgList;
    }

    /**
     * Returns 8 labels that pair by position with ic_zf1 to ic_zf8 from getHouseZFImgList. Label
     * k, counted from 0, gets ic_zf(k+1).
     */
    public static List<String> getHouseZFTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("单人间");
        titleList.add("两居室");
        titleList.add("三居室");
        titleList.add("四居室");
        titleList.add("五居室");
        titleList.add("六居室");
        titleList.add("跃式住房");
        titleList.add("别墅");
        return titleList;
    }

    /**
     * The ids are in ascending order, so reordering the labels in getHouseZFTitleList also means
     * reordering these ids to keep the pairs.
     */
    public static List<Integer> getHouseZFImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_zf1);
        imgList.add(R.mipmap.ic_zf2);
        imgList.add(R.mipmap.ic_zf3);
        imgList.add(R.mipmap.ic_zf4);
        imgList.add(R.mipmap.ic_zf5);
        imgList.add(R.mipmap.ic_zf6);
        imgList.add(R.mipmap.ic_zf7);
        imgList.add(R.mipmap.ic_zf8);
        return imgList;
    }

    /**
     * Returns 4 labels that pair by position with ic_sp1 to ic_sp4 from getHouseSPImgList.
     */
    public static List<String> getHouseSPTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("写字间出租");
        titleList.add("门面商铺");
        titleList.add("整层出租");
        titleList.add("整栋出租");
        return titleList;
    }

    public static List<Integer> getHouseSPImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_sp1);
        imgList.add(R.mipmap.ic_sp2);
        imgList.add(R.mipmap.ic_sp3);
        imgList.add(R.mipmap.ic_sp4);
        return imgList;
    }

    /**
     * Returns 4 labels that pair by position with ic_ck1 to ic_ck4 from getHouseKFImgList.
     */
    public static List<String> getHouseKFTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("停车场出租");
        titleList.add("货场出租");
        titleList.add("空地出租");
        titleList.add("仓库库房");
        return titleList;
    }

    public static List<Integer> getHouseKFImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_ck1);
        imgList.add(R.mipmap.ic_ck2);
        imgList.add(R.mipmap.ic_ck3);
        imgList.add(R.mipmap.ic_ck4);
        return imgList;
    }

    /**
     * Returns 24 labels in six groups of four. getDiverImgList also returns 24 entries, so every
     * index from 0 to 23 has an id.
     */
    public static List<String> getDiverTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("小车司机");
        titleList.add("小货车司机");
        titleList.add("出租车司机");
        titleList.add("网约车司机");

        titleList.add("校车司机");
        titleList.add("中巴车司机");
        titleList.add("大客车司机");
        titleList.add("公交车司机");

        titleList.add("卡车司机");
        titleList.add("殡仪车司机");
        titleList.add("油罐车司机");
        titleList.add("牵引车司机");

        titleList.add("危货司机");
        titleList.add("清障车司机");
        titleList.add("救护车司机");
        titleList.add("专用车司机");

        titleList.add("小车司机");
        titleList.add("小货车司机");
        titleList.add("出租车司机");
        titleList.add("网约车司机");

        titleList.add("泵车司机");
        titleList.add("搅拌车司机");
        titleList.add("装载机师傅");
        titleList.add("挖掘机师傅");
        return titleList;
    }

    /**
     * Every entry is R.mipmap.ic_diver2. Pairing by position still resolves, but each label gets
     * the same icon. Changing one label's icon means replacing the id at that label's index only.
     */
    public static List<Integer> getDiverImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);

        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);

        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);

        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);

        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);

        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);

        return imgList;
    }

    /**
     * Returns 4 labels. The image list used alongside them is built by getDiverXSJLImgList.
     */
    public static List<String> getDiverXSJLTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("轿车销售员");
        titleList.add("卡车销售员");
        titleList.add("工程机械");
        titleList.add("摩托车销售");
        return titleList;
    }

    /**
     * Every entry is R.mipmap.ic_diver2, so whichever index a caller reads, it resolves to the
     * same drawable.
     */
    public static List<Integer> getDiverXSJLImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        return imgList;
    }

    /**
     * Returns 12 labels written without blank-line grouping. Position 0 is the first label added
     * and position 11 the last.
     */
    public static List<String> getDiverXLGTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("轿车修理工");
        titleList.add("卡车修理工");
        titleList.add("工程机械");
        titleList.add("摩托车修理");
        titleList.add("发动机修理");
        titleList.add("变速箱修理");
        titleList.add("机电工");
        titleList.add("油漆工");
        titleList.add("汽车底盘");
        titleList.add("汽车保养师");
        titleList.add("钣金工");
        titleList.add("汽车美容");
        return titleList;
    }

    /**
     * Every entry is R.mipmap.ic_diver2, so position carries no visual difference between the
     * labels of getDiverXLGTitleList.
     */
    public static List<Integer> getDiverXLGImgList() {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        imgList.add(R.mipmap.ic_diver2);
        return imgList;
    }

    /**
     * Returns 12 labels in the same order as getCarTitleList. For example, index 3 is the VIN
     * entry in both lists and index 11 the last entry in both. Nothing in this class builds an
     * image list for these labels.
     */
    public static List<String> getMeBigDataCodeTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("汽车公告查询记录");
        titleList.add("底盘公告查询记录");
        titleList.add("摩托公告查询记录");
        titleList.add("VIN查车牌查询记录");
        titleList.add("车辆出险报告查询记录");
        titleList.add("车辆维保记录查询记录");
        titleList.add("乘用车合格证查询记录");
        titleList.add("商用车合格证查询记录");
        titleList.add("参数配置(VIN)查询记录");
        titleList.add("电池使用状态查询记录");
        titleList.add("车辆保险信息查询记录");
        titleList.add("道路运输核查记录");
        return titleList;
    }

    /**
     * Arrays.asList alone gives a fixed-size list backed by the array, on which add and remove
     * throw UnsupportedOperationException. Copying it into a new ArrayList gives callers a
     * resizable list of the same eight strings in the same order.
     */
    public static ArrayList<String> getAdviceList() {
        return new ArrayList<>(Arrays.asList("闪退", "响应慢", "卡顿掉线", "无法支付",
                "界面不好看", "用户体验不好", "展示信息不准确", "希望增加一些功能"));
    }

    /**
     * Returns 8 labels in two groups of four. The blank line only spaces the source, so the
     * indices run 0 to 7.
     */
    public static List<String> getCarServiceTitleList() {
        List<String> titleList = new ArrayList<>();
        titleList.add("汽车保养");
        titleList.add("旧车估价");
        titleList.add("上牌审车");
        titleList.add("上门洗车");

        titleList.add("充气补胎");
        titleList.add("汽车救援");
        titleList.add("更换电池");
        titleList.add("上门修车");
        return titleList;
    }

}
