/*
 * Holds a vehicle claim-history report as a tree of plain mutable beans: a top-level status code
 * plus a DataBean whose fields each point to one section, such as accident counts by place and
 * kind, repair history, claim counts, vehicle details and per-position damage counts. No method
 * computes anything: each getter returns its stored field and each setter replaces it, so whatever
 * fills the tree decides every value. Sections left unset stay null and unset int fields stay 0.
 * Every nested class is static and uses get/set names, so a reflection-based mapper can build each
 * level without an enclosing instance.
 */
package com.jalvenix.app.entity;

import java.util.List;

/**
 * Root of the report; a caller reads getStatus first and only then descends through getData, which
 * may be null.
 */
public class ChuXianBgBean {

    /**
     * The default is 999999 rather than 0, so a fresh instance whose status was never set reads
     * back 999999. For example, new ChuXianBgBean().getStatus() returns 999999, which a caller can
     * tell apart from a status explicitly set to 0.
     */
    private int status = 999999;
    /**
     * Stays null until setData is called, so every chain such as getData().getClxx() must
     * null-check this level first.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the report sections; each section field is an independent reference, and nothing here
     * requires any of them to be present, so each getter may return null.
     */
    public static class DataBean {

        private CkdlpcBean ckdlpc;//出险地理频次
        /**
         * A plain int with no range check, so an unset score and a real score of 0 both read as 0.
         */
        private int clpj;//车辆评价 评分
        private PzlsmxBean pzlsmx;//配置历史明细
        private CkpclbBean ckpclb;//出险批次列表
        private ClfwzjBean clfwzj;//车辆方位自检
        private ClxxBean clxx;//车辆信息
        private CkxxBean ckxx;//出险信息
        private TjxxBean tjxx;//投保信息
        /**
         * Both links are kept as raw Strings; nothing here checks their form, and an empty or null
         * value passes through unchanged.
         */
        private String image_url;//图片地址
        private String html_url;//报告地址

        public CkdlpcBean getCkdlpc() {
            return ckdlpc;
        }

        public void setCkdlpc(CkdlpcBean ckdlpc) {
            this.ckdlpc = ckdlpc;
        }

        public int getClpj() {
            return clpj;
        }

        public void setClpj(int clpj) {
            this.clpj = clpj;
        }

        public PzlsmxBean getPzlsmx() {
            return pzlsmx;
        }

        public void setPzlsmx(PzlsmxBean pzlsmx) {
            this.pzlsmx = pzlsmx;
        }

        public CkpclbBean getCkpclb() {
            return ckpclb;
        }

        public void setCkpclb(CkpclbBean ckpclb) {
            this.ckpclb = ckpclb;
        }

        public ClfwzjBean getClfwzj() {
            return clfwzj;
        }

        public void setClfwzj(ClfwzjBean clfwzj) {
            this.clfwzj = clfwzj;
        }

        public ClxxBean getClxx() {
            return clxx;
        }

        public void setClxx(ClxxBean clxx) {
            this.clxx = clxx;
        }

        public CkxxBean getCkxx() {
            return ckxx;
        }

        public void setCkxx(CkxxBean ckxx) {
            this.ckxx = ckxx;
        }

        public TjxxBean getTjxx() {
            return tjxx;
        }

        public void setTjxx(TjxxBean tjxx) {
            this.tjxx = tjxx;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getHtml_url() {
            return html_url;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }

        /**
         * Seven independent counters with no relation enforced between them; for example, the
         * class does not require type1 + type2 to match any other total, and unset counters read
         * as 0.
         */
        public static class CkdlpcBean {
            private int type1;//省内出险次数
            private int type2;//外省出险次数
            private int type3;//本地出险次数
            private int type4;//追尾出险次数
            private int type5;//刮擦出险次数
            private int type6;//碰撞出险次数
            private int type7;//其它出险次数

            public int getType1() {
                return type1;
            }

            public void setType1(int type1) {
                this.type1 = type1;
            }

            public int getType2() {
                return type2;
            }

            public void setType2(int type2) {
                this.type2 = type2;
            }

            public int getType3() {
                return type3;
            }

            public void setType3(int type3) {
                this.type3 = type3;
            }

            public int getType4() {
                return type4;
            }

            public void setType4(int type4) {
                this.type4 = type4;
            }

            public int getType5() {
                return type5;
            }

            public void setType5(int type5) {
                this.type5 = type5;
            }

            public int getType6() {
                return type6;
            }

            public void setType6(int type6) {
                this.type6 = type6;
            }

            public int getType7() {
                return type7;
            }

            public void setType7(int type7) {
                this.type7 = type7;
            }
        }

        //投保信息
        public static class TjxxBean {

            /**
             * Money values here are Strings, so arithmetic or comparison needs parsing first.
             * Compared as text, "900" ranks above "1000" because '9' sorts after '1'.
             */
            private String total_amount;//赔偿金额
            /**
             * The five int counters in this class are stored separately and none is derived from
             * another. claim_count is not checked against claim_cac_count + claim_un_cac_count, so
             * a consumer must not assume they add up.
             */
            private int claim_rejected_count;//拒赔次数
            private String largest_amount;//最大赔偿额
            private int claim_un_cac_count;//未理算次数
            private int claim_count;//理赔次数
            private int claim_cac_count;//理算次数
            private int write_off_count;//保险销案次数

            public int getClaim_count() {
                return claim_count;
            }

            public void setClaim_count(int claim_count) {
                this.claim_count = claim_count;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getLargest_amount() {
                return largest_amount;
            }

            public void setLargest_amount(String largest_amount) {
                this.largest_amount = largest_amount;
            }

            public int getClaim_cac_count() {
                return claim_cac_count;
            }

            public void setClaim_cac_count(int claim_cac_count) {
                this.claim_cac_count = claim_cac_count;
            }

            public int getClaim_rejected_count() {
                return claim_rejected_count;
            }

            public void setClaim_rejected_count(int claim_rejected_count) {
                this.claim_rejected_count = claim_rejected_count;
            }

            public int getWrite_off_count() {
                return write_off_count;
            }

            public void setWrite_off_count(int write_off_count) {
                this.write_off_count = write_off_count;
            }

            public int getClaim_un_cac_count() {
                return claim_un_cac_count;
            }

            public void setClaim_un_cac_count(int claim_un_cac_count) {
                this.claim_un_cac_count = claim_un_cac_count;
            }
        }

        //出险信息
        public static class CkxxBean {

            /**
             * The is_* fields are ints, not booleans, and no setter limits them to 0 or 1, so a
             * reader should test the exact values it expects rather than treat any non-zero as
             * true.
             */
            private int is_business;//营运标签
            private int effective_cpi;//有效交强险
            private int is_flood;//泡水标签
            private int is_theft;//盗抢标签
            /**
             * These record fields are free-form Strings passed through as given; no format or
             * allowed set of values is enforced.
             */
            private String record_iwriteoff;//行驶证年检
            private String refusal_record;//承保记录
            private int effective_cmi;//有效商业
            private int is_no_town;//过户标签
            private int series_cover_cpi;//连续承保期间
            private int is_panel;//换件标签
            private String record_icpending;//机动车车险在保记录
            /**
             * Separate from TjxxBean.largest_amount; nothing keeps the two copies in step, so each
             * section may carry its own value.
             */
            private String largest_amount;//最大赔付
            private int is_fire;//火烧标签
            private int is_large_cost;//损失过大标签

            public int getIs_fire() {
                return is_fire;
            }

            public void setIs_fire(int is_fire) {
                this.is_fire = is_fire;
            }

            public int getIs_flood() {
                return is_flood;
            }

            public void setIs_flood(int is_flood) {
                this.is_flood = is_flood;
            }

            public int getIs_theft() {
                return is_theft;
            }

            public void setIs_theft(int is_theft) {
                this.is_theft = is_theft;
            }

            public int getIs_panel() {
                return is_panel;
            }

            public void setIs_panel(int is_panel) {
                this.is_panel = is_panel;
            }

            public int getIs_large_cost() {
                return is_large_cost;
            }

            public void setIs_large_cost(int is_large_cost) {
                this.is_large_cost = is_large_cost;
            }

            public String getRecord_icpending() {
                return record_icpending;
            }

            public void setRecord_icpending(String record_icpending) {
                this.record_icpending = record_icpending;
            }

            public String getRecord_iwriteoff() {
                return record_iwriteoff;
            }

            public void setRecord_iwriteoff(String record_iwriteoff) {
                this.record_iwriteoff = record_iwriteoff;
            }

            public String getRefusal_record() {
                return refusal_record;
            }

            public void setRefusal_record(String refusal_record) {
                this.refusal_record = refusal_record;
            }

            public int getEffective_cpi() {
                return effective_cpi;
            }

            public void setEffective_cpi(int effective_cpi) {
                this.effective_cpi = effective_cpi;
            }

            public int getEffective_cmi() {
                return effective_cmi;
            }

            public void setEffective_cmi(int effective_cmi) {
                this.effective_cmi = effective_cmi;
            }

            public int getSeries_cover_cpi() {
                return series_cover_cpi;
            }

            public void setSeries_cover_cpi(int series_cover_cpi) {
                this.series_cover_cpi = series_cover_cpi;
            }

            public int getIs_business() {
                return is_business;
            }

            public void setIs_business(int is_business) {
                this.is_business = is_business;
            }

            public int getIs_no_town() {
                return is_no_town;
            }

            public void setIs_no_town(int is_no_town) {
                this.is_no_town = is_no_town;
            }

            public String getLargest_amount() {
                return largest_amount;
            }

            public void setLargest_amount(String largest_amount) {
                this.largest_amount = largest_amount;
            }
        }

        //车辆信息
        public static class ClxxBean {

            /**
             * Every field except warning is a String, including dates, prices and counts such as
             * owner_number and change_times, so sorting or summing them needs parsing first. For
             * example, "10" sorts before "9" as text.
             */
            private String engine;    //排放量
            private String properties; //车辆用途
            private String production_date;  //生产日期
            /**
             * The only int in this section; an unset warning and an explicit 0 both read as 0.
             */
            private int warning;    //车辆预警 标签
            private String guide_price;  //厂商指导价
            private String change_times; //车辆变过次数
            private String body_color; //车辆颜色
            private String owner_number; //过户次数
            private String owner_type;   //车主类型
            private String brand_name;    //品牌名称
            private String brand_name_url;  //图片logo
            private String emis_sandard;   //排放标准
            private String car_name;  //车型名称
            private String reg_date; //登记日期

            public String getReg_date() {
                return reg_date;
            }

            public void setReg_date(String reg_date) {
                this.reg_date = reg_date;
            }

            public String getChange_times() {
                return change_times;
            }

            public void setChange_times(String change_times) {
                this.change_times = change_times;
            }

            public String getBody_color() {
                return body_color;
            }

            public void setBody_color(String body_color) {
                this.body_color = body_color;
            }

            /**
             * Accessor names follow the field spelling exactly, so any code that matches
             * properties by name depends on this spelling.
             */
            public String getEmis_sandard() {
                return emis_sandard;
            }

            public void setEmis_sandard(String emis_sandard) {
                this.emis_sandard = emis_sandard;
            }

            public String getGuide_price() {
                return guide_price;
            }

            public void setGuide_price(String guide_price) {
                this.guide_price = guide_price;
            }

            public String getProperties() {
                return properties;
            }

            public void setProperties(String properties) {
                this.properties = properties;
            }

            public String getEngine() {
                return engine;
            }

            public void setEngine(String engine) {
                this.engine = engine;
            }

            public int getWarning() {
                return warning;
            }

            public void setWarning(int warning) {
                this.warning = warning;
            }

            public String getProduction_date() {
                return production_date;
            }

            public void setProduction_date(String production_date) {
                this.production_date = production_date;
            }

            public String getOwner_number() {
                return owner_number;
            }

            public void setOwner_number(String owner_number) {
                this.owner_number = owner_number;
            }

            public String getOwner_type() {
                return owner_type;
            }

            public void setOwner_type(String owner_type) {
                this.owner_type = owner_type;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getBrand_name_url() {
                return brand_name_url;
            }

            public void setBrand_name_url(String brand_name_url) {
                this.brand_name_url = brand_name_url;
            }

            public String getCar_name() {
                return car_name;
            }

            public void setCar_name(String car_name) {
                this.car_name = car_name;
            }
        }


        /**
         * Holds one damage counter per vehicle position, named with Chinese identifiers, which
         * Java accepts. Renaming a field or accessor changes the property name that name-based
         * code sees, so the pair must stay spelled alike.
         */
        public static class ClfwzjBean {

            /**
             * Declaration order differs from accessor order; only the names link each field to its
             * getter and setter.
             */
            private int 正后方;
            private int 内部;
            private int 中间右侧;
            private int 正前方;
            private int 其他;
            private int 顶部;
            private int 底部;
            private int 前方左侧;
            private int 后方左侧;
            private int 中间左侧;
            private int 前方右侧;
            private int 后方右侧;

            public int get正前方() {
                return 正前方;
            }

            public void set正前方(int 正前方) {
                this.正前方 = 正前方;
            }

            public int get正后方() {
                return 正后方;
            }

            public void set正后方(int 正后方) {
                this.正后方 = 正后方;
            }

            public int get顶部() {
                return 顶部;
            }

            public void set顶部(int 顶部) {
                this.顶部 = 顶部;
            }

            public int get底部() {
                return 底部;
            }

            public void set底部(int 底部) {
                this.底部 = 底部;
            }

            public int get前方左侧() {
                return 前方左侧;
            }

            public void set前方左侧(int 前方左侧) {
                this.前方左侧 = 前方左侧;
            }

            public int get后方左侧() {
                return 后方左侧;
            }

            public void set后方左侧(int 后方左侧) {
                this.后方左侧 = 后方左侧;
            }

            public int get中间左侧() {
                return 中间左侧;
            }

            public void set中间左侧(int 中间左侧) {
                this.中间左侧 = 中间左侧;
            }

            public int get前方右侧() {
                return 前方右侧;
            }

            public void set前方右侧(int 前方右侧) {
                this.前方右侧 = 前方右侧;
            }

            public int get后方右侧() {
                return 后方右侧;
            }

            public void set后方右侧(int 后方右侧) {
                this.后方右侧 = 后方右侧;
            }

            public int get中间右侧() {
                return 中间右侧;
            }

            public void set中间右侧(int 中间右侧) {
                this.中间右侧 = 中间右侧;
            }

            public int get内部() {
                return 内部;
            }

            public void set内部(int 内部) {
                this.内部 = 内部;
            }

            public int get其他() {
                return 其他;
            }

            public void set其他(int 其他) {
                this.其他 = 其他;
            }
        }

        /**
         * Nine lists whose element type is left open, so a caller can read elements only as Object
         * and cannot add anything but null without a cast.
         */
        public static class CkpclbBean {
            /**
             * Each list stays null until its setter runs; a null list and an empty list are
             * distinct states that readers must both handle.
             */
            private List<?> dp;
            private List<?> fdj;
            private List<?> fspj;
            private List<?> gj;
            private List<?> hs;
            private List<?> jqj;
            private List<?> qn;
            private List<?> sy;
            private List<?> wg;

            public List<?> getDp() {
                return dp;
            }

            /**
             * Stores the caller's list reference as is, so later changes to that list show through
             * getDp; the other list setters in this document behave the same way.
             */
            public void setDp(List<?> dp) {
                this.dp = dp;
            }

            public List<?> getFdj() {
                return fdj;
            }

            public void setFdj(List<?> fdj) {
                this.fdj = fdj;
            }

            public List<?> getFspj() {
                return fspj;
            }

            public void setFspj(List<?> fspj) {
                this.fspj = fspj;
            }

            public List<?> getGj() {
                return gj;
            }

            public void setGj(List<?> gj) {
                this.gj = gj;
            }

            public List<?> getHs() {
                return hs;
            }

            public void setHs(List<?> hs) {
                this.hs = hs;
            }

            public List<?> getJqj() {
                return jqj;
            }

            public void setJqj(List<?> jqj) {
                this.jqj = jqj;
            }

            public List<?> getQn() {
                return qn;
            }

            public void setQn(List<?> qn) {
                this.qn = qn;
            }

            public List<?> getSy() {
                return sy;
            }

            public void setSy(List<?> sy) {
                this.sy = sy;
            }

            public List<?> getWg() {
                return wg;
            }

            public void setWg(List<?> wg) {
                this.wg = wg;
            }
        }

        /**
         * Pairs summary totals with per-visit records; the totals are stored Strings and are not
         * computed from records, so the two can disagree.
         */
        public static class PzlsmxBean {

            /**
             * Counts and sums are kept as text; parse them before adding or comparing.
             */
            private String service_sum_count; //总次数
            private String service_sum_money; //总金额
            private List<RecordsBean> records;

            public String getService_sum_count() {
                return service_sum_count;
            }

            public void setService_sum_count(String service_sum_count) {
                this.service_sum_count = service_sum_count;
            }

            public String getService_sum_money() {
                return service_sum_money;
            }

            public void setService_sum_money(String service_sum_money) {
                this.service_sum_money = service_sum_money;
            }

            public List<RecordsBean> getRecords() {
                return records;
            }

            /**
             * Keeps the given list reference, so changes the caller later makes to it are visible
             * through getRecords.
             */
            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            /**
             * One repair visit; its result list holds the individual line items for that visit.
             */
            public static class RecordsBean {

                /**
                 * Stored as received; no date format is parsed or checked, so ordering records by
                 * this field compares text.
                 */
                private String date; //维修时间
                private String service_money; //维修费用
                private String type;   //维修类型
                private String vin; //车架号
                private String claim_status; //是否理赔
                /**
                 * Null until set; a record with no line items may hold null or an empty list, and
                 * readers must handle both.
                 */
                private List<ResultBean> result;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getService_money() {
                    return service_money;
                }

                public void setService_money(String service_money) {
                    this.service_money = service_money;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getVin() {
                    return vin;
                }

                public void setVin(String vin) {
                    this.vin = vin;
                }

                public String getClaim_status() {
                    return claim_status;
                }

                public void setClaim_status(String claim_status) {
                    this.claim_status = claim_status;
                }

                public List<ResultBean> getResult() {
                    return result;
                }

                public void setResult(List<ResultBean> result) {
                    this.result = result;
                }

                /**
                 * One line item of a repair visit; all four fields are Strings with no validation.
                 */
                public static class ResultBean {

                    private String danger_single_money; //费用
                    private String danger_single_name; //维修名称
                    private String danger_single_type; //维修类型
                    /**
                     * A rank held as text, so sorting on it directly is lexical: "10" comes before
                     * "2". Parse to an int before ordering items by rank.
                     */
                    private String danger_single_num; //排名

                    public String getDanger_single_money() {
                        return danger_single_money;
                    }

                    public void setDanger_single_money(String danger_single_money) {
                        this.danger_single_money = danger_single_money;
                    }

                    public String getDanger_single_name() {
                        return danger_single_name;
                    }

                    public void setDanger_single_name(String danger_single_name) {
                        this.danger_single_name = danger_single_name;
                    }

                    public String getDanger_single_type() {
                        return danger_single_type;
                    }

                    public void setDanger_single_type(String danger_single_type) {
                        this.danger_single_type = danger_single_type;
                    }

                    /**
                     * Returns the rank exactly as stored, possibly null; callers convert it
                     * themselves.
                     */
                    public String getDanger_single_num() {
                        return danger_single_num;
                    }

                    public void setDanger_single_num(String danger_single_num) {
                        this.danger_single_num = danger_single_num;
                    }
                }
            }
        }
    }
}
