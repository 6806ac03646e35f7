/*
 * Models the maintenance-record report as nested beans with getters only: data carries the status
 * code and VIN, the vehicle facts tied to that VIN, and the report body with its summary fields,
 * check flags and service history.
 */
package com.jalvenix.app.entity;

import lombok.Getter;

import java.util.List;

/**
 * A maintenance-record report. reportStatus 1102 is still running, 1104 done and 1105 failed.
 */
@Getter
public class CarWeiBaoEntity {
    private DataBean data;

    @Getter
    public static class DataBean {
        private int reportStatus;
        private String vin;
        /**
         * Vehicle facts for the VIN: brand, name, displacement, environmental standard and gear
         * type.
         */
        private VinInfoBean vinInfo;
        private ReportJsonBean reportJson;

        @Getter
        public static class VinInfoBean {
            private String brand;
            private String name;
            private String displacement;
            private String environmentalstandards;
            private String geartype;
        }

        @Getter
        public static class ReportJsonBean {
            private String makeReportDate;
            private String reportNo;
            private String productionArea;
            private String carType;
            private String mileageEstimate;
            private String mileageEveryYear;
            private String mainTainTimes;
            private String lastRepairTime;
            private String lastMainTainTime;
            /**
             * Service history, one entry per visit with its date, type, content, materal and
             * mileage, all as strings.
             */
            private List<NormalRepairRecordsBean> normalRepairRecords;
            /**
             * Check flags are kept as the strings sent, not as booleans.
             */
            private String carFireFlag;
            private String carWaterFlag;
            private String carComponentRecordsFlag;
            private String carConstructRecordsFlag;
            private String carOutsideRecordsFlag;
            private String mileageIsNormalFlag;

            @Getter
            public static class NormalRepairRecordsBean {
                private String date;
                private String type;
                private String content;
                private String materal;
                private String mileage;
            }
        }
    }
}
