/*
 * Holds a three-level nested record with no logic of its own. The outer object pairs a status part
 * with a data part. The data part wraps a single report object, which carries a long flat set of
 * vehicle and battery readings, scores, dates and mileages. Values move only through getters and
 * setters, each of which reads or replaces exactly one field, so nothing here is computed, checked
 * or kept consistent between fields.
 */
package com.jalvenix.app.entity;

/**
 * The status and data parts are set independently and neither is created by the constructor, so
 * both are null on a new instance.
 */
public class DianChiInfoEntity {

    /**
     * This is this file's own nested StatusBean. It is a separate class from the StatusBean nested
     * in SerStatus1Entity, even though both declare the same three members, so an instance of one
     * cannot be assigned here.
     */
    private StatusBean status;
    /**
     * The report is reached only through this DataBean. A null here means there is no report to
     * read, even when status has been set.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean reference itself, so setting fields on the returned object
     * changes what this entity holds. It returns null until setData has been called with an
     * object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces any earlier DataBean outright, and passing null clears it. Status is left
     * untouched, so an entity can carry a status without data or data without a status.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns null until setStatus has been called. Nothing here makes reading data depend on a
     * status being present.
     */
    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * A static nested class, so it can be created on its own as new DianChiInfoEntity.DataBean()
     * without an outer instance. It adds exactly one level between the outer entity and
     * ReportDataBean.
     */
    public static class DataBean {

        private ReportDataBean reportData;

        /**
         * The returned ReportDataBean is the shared stored reference, and it is null until
         * setReportData runs. A chain such as getData().getReportData().getVin() therefore throws
         * NullPointerException when either level is missing.
         */
        public ReportDataBean getReportData() {
            return reportData;
        }

        /**
         * Passing null drops the report but leaves this DataBean in place, so getData() stays
         * non-null and only the inner level becomes empty.
         */
        public void setReportData(ReportDataBean reportData) {
            this.reportData = reportData;
        }
    }

    /**
     * Stores every reading as its own field, with no derived values: setting one field never
     * updates another. Nearly every field is a String, including those named as counts, scores and
     * dates, so callers must parse them before doing arithmetic or numeric ordering. Compared as
     * text, "9" sorts after "10" because '9' is greater than '1'.
     */
    public static class ReportDataBean {

        /**
         * No length or format check is applied; any value, including null, is stored exactly as
         * passed.
         */
        private String vin;
        private String brand;
        private String models;
        private String batteryType;
        /**
         * This and the other date fields are free-form Strings. Ordering them with String
         * comparison only matches real order when every value uses one fixed-width layout with
         * zero-padded parts; otherwise a part written as 3 sorts after one written as 10.
         */
        private String usageDate;
        private String batteryUseDate;
        private String packCode;
        private String manufacturers;
        private String manufacturerDate;
        private String nominalEnergy;
        private String rateCapacity;
        private String batteryManufacturer;
        private String rateMileage;
        private String batteryWarranty;
        private String totalChargeSoc;
        /**
         * totalChargeCount is not computed from slowChargeCount, fastChargeCount or
         * generalChargeTimes. For example, setting slowChargeCount to "3" and fastChargeCount to
         * "2" leaves totalChargeCount at whatever it held before, or null if it was never set.
         */
        private String totalChargeCount;
        private String chaMinTempMean;
        private String chaMaxTempMean;
        private String chaVoltDiffMean;
        private String voltConsistenceScore;
        private String internalResistanceScore;
        private String temperatureConsistenceScore;
        private String driveMinTempMean;
        private String driveMaxTempMean;
        private String slowChargeCount;
        private String fastChargeCount;
        private String deepChargeTimes;
        /**
         * Stored as given rather than computed from fastChargeCount and totalChargeCount, so it
         * can disagree with them unless whoever fills the object sets all three consistently.
         */
        private String fastRatio;
        private String ratioScore;
        private String volumeScore;
        private String theoreticalChargeCount;
        private String generalChargeTimes;
        private String socAvgUse;
        private String optimumTempPro;
        private String totalDrivingTime;
        /**
         * chaStartSoc, chaEndSoc, chaSocAvg, driveStartSoc and driveEndSoc are stored
         * independently. Setting chaStartSoc to "20" and chaEndSoc to "80" does not put "50" into
         * chaSocAvg; it keeps its own value.
         */
        private String chaSocAvg;
        private String driveStartSoc;
        private String driveEndSoc;
        private String chaStartSoc;
        private String chaEndSoc;
        private String referenceEndurance;
        private String createdAt;
        private String yearAvgMileage;
        /**
         * capacityLeft, capacityLeft6 and capacityLeft12 are three unrelated fields, as are
         * rateMileage, rateMileage6 and rateMileage12. No setter copies or derives one from
         * another, so any subset of them may be filled.
         */
        private String capacityLeft;
        private String rateMileage6;
        private String capacityLeft6;
        private String rateMileage12;
        private String capacityLeft12;
        private String powerManage;
        private String chargeTemperature;
        /**
         * The spelling motorYype carries into getMotorYype and setMotorYype, so the bean property
         * name is motorYype. Renaming the field or its accessors alone changes what property-name
         * based tools see.
         */
        private String motorYype;
        private String motorThermalManage;
        private String batteryThermalManage;
        private String voltManage;
        private String voltConsistManage;
        private String insulateManage;
        /**
         * averageDailyUseHour, dailyMileage and averageDailyDriveHour are supplied values. They
         * are not worked out from totalDrivingTime, yearAvgMileage or the date fields.
         */
        private String averageDailyUseHour;
        private String dailyMileage;
        private String averageDailyDriveHour;
        /**
         * fullChargedDrivingMile, displayMileage and firstOnlineDisplayMileage are independent
         * Strings. No difference between the two display mileages is computed or stored here.
         */
        private String fullChargedDrivingMile;
        private String displayMileage;
        private String firstOnlineDisplayMileage;
        private String dcdcManage;
        private String otherManage;
        private String warrantyPeriod;
        /**
         * The lower-case l is kept by getBatterylevel and setBatterylevel, so the bean property is
         * batterylevel rather than batteryLevel.
         */
        private String batterylevel;
        /**
         * One of only two primitive fields in this class. It starts at 0 and can never be null, so
         * an unset score cannot be told apart from a real score of 0.
         */
        private int totalScore;
        private String firstChargeDate;
        private String estimatedChargeCount;
        private String latestChargeDate;
        /**
         * The two suspected mileages and suspectedAdjustDate are set separately from the
         * suspectedAdjust flag. Setting the flag to true fills none of them, and filling them
         * leaves the flag false unless it is set too.
         */
        private String suspectedMileageBeforeAdjust;
        private String suspectedMileageAfterAdjust;
        private String lastDrivingDate;
        private String firstDrivingDate;
        private String suspectedAdjustDate;
        /**
         * A primitive boolean that starts at false, so a flag that was never set reads the same as
         * an explicit false.
         */
        private boolean suspectedAdjust;
        private String selfDischargeRateScore;
        private String totalWarningScore;
        private String abnormalA;
        private String abnormalB;
        private String abnormalC;
        private String guidingPrice;

        /**
         * The accessors follow no fixed order relative to the field list, so find them by name.
         * Each one touches only its own field.
         */
        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getVoltManage() {
            return voltManage;
        }

        public void setVoltManage(String voltManage) {
            this.voltManage = voltManage;
        }

        public String getFullChargedDrivingMile() {
            return fullChargedDrivingMile;
        }

        public void setFullChargedDrivingMile(String fullChargedDrivingMile) {
            this.fullChargedDrivingMile = fullChargedDrivingMile;
        }

        public String getOptimumTempPro() {
            return optimumTempPro;
        }

        public void setOptimumTempPro(String optimumTempPro) {
            this.optimumTempPro = optimumTempPro;
        }

        public String getRatioScore() {
            return ratioScore;
        }

        public void setRatioScore(String ratioScore) {
            this.ratioScore = ratioScore;
        }

        public String getBatteryThermalManage() {
            return batteryThermalManage;
        }

        public void setBatteryThermalManage(String batteryThermalManage) {
            this.batteryThermalManage = batteryThermalManage;
        }

        public String getMotorThermalManage() {
            return motorThermalManage;
        }

        public void setMotorThermalManage(String motorThermalManage) {
            this.motorThermalManage = motorThermalManage;
        }

        public String getDriveMaxTempMean() {
            return driveMaxTempMean;
        }

        public void setDriveMaxTempMean(String driveMaxTempMean) {
            this.driveMaxTempMean = driveMaxTempMean;
        }

        public String getAbnormalB() {
            return abnormalB;
        }

        public void setAbnormalB(String abnormalB) {
            this.abnormalB = abnormalB;
        }

        public String getChaMaxTempMean() {
            return chaMaxTempMean;
        }

        public void setChaMaxTempMean(String chaMaxTempMean) {
            this.chaMaxTempMean = chaMaxTempMean;
        }

        public String getAbnormalC() {
            return abnormalC;
        }

        public void setAbnormalC(String abnormalC) {
            this.abnormalC = abnormalC;
        }

        public String getDisplayMileage() {
            return displayMileage;
        }

        public void setDisplayMileage(String displayMileage) {
            this.displayMileage = displayMileage;
        }

        public String getAbnormalA() {
            return abnormalA;
        }

        public void setAbnormalA(String abnormalA) {
            this.abnormalA = abnormalA;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean, so the bean property is
         * suspectedAdjust and there is no getSuspectedAdjust method.
         */
        public boolean isSuspectedAdjust() {
            return suspectedAdjust;
        }

        public void setSuspectedAdjust(boolean suspectedAdjust) {
            this.suspectedAdjust = suspectedAdjust;
        }

        public String getChaStartSoc() {
            return chaStartSoc;
        }

        public void setChaStartSoc(String chaStartSoc) {
            this.chaStartSoc = chaStartSoc;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getGuidingPrice() {
            return guidingPrice;
        }

        public void setGuidingPrice(String guidingPrice) {
            this.guidingPrice = guidingPrice;
        }

        public String getAverageDailyUseHour() {
            return averageDailyUseHour;
        }

        public void setAverageDailyUseHour(String averageDailyUseHour) {
            this.averageDailyUseHour = averageDailyUseHour;
        }

        public String getPackCode() {
            return packCode;
        }

        public void setPackCode(String packCode) {
            this.packCode = packCode;
        }

        public String getRateMileage6() {
            return rateMileage6;
        }

        public void setRateMileage6(String rateMileage6) {
            this.rateMileage6 = rateMileage6;
        }

        public String getSuspectedMileageBeforeAdjust() {
            return suspectedMileageBeforeAdjust;
        }

        public void setSuspectedMileageBeforeAdjust(String suspectedMileageBeforeAdjust) {
            this.suspectedMileageBeforeAdjust = suspectedMileageBeforeAdjust;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getAverageDailyDriveHour() {
            return averageDailyDriveHour;
        }

        public void setAverageDailyDriveHour(String averageDailyDriveHour) {
            this.averageDailyDriveHour = averageDailyDriveHour;
        }

        public String getEstimatedChargeCount() {
            return estimatedChargeCount;
        }

        public void setEstimatedChargeCount(String estimatedChargeCount) {
            this.estimatedChargeCount = estimatedChargeCount;
        }

        public String getChaSocAvg() {
            return chaSocAvg;
        }

        public void setChaSocAvg(String chaSocAvg) {
            this.chaSocAvg = chaSocAvg;
        }

        public String getChargeTemperature() {
            return chargeTemperature;
        }

        public void setChargeTemperature(String chargeTemperature) {
            this.chargeTemperature = chargeTemperature;
        }

        public String getInternalResistanceScore() {
            return internalResistanceScore;
        }

        public void setInternalResistanceScore(String internalResistanceScore) {
            this.internalResistanceScore = internalResistanceScore;
        }

        public String getOtherManage() {
            return otherManage;
        }

        public void setOtherManage(String otherManage) {
            this.otherManage = otherManage;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getDriveStartSoc() {
            return driveStartSoc;
        }

        public void setDriveStartSoc(String driveStartSoc) {
            this.driveStartSoc = driveStartSoc;
        }

        public String getFastRatio() {
            return fastRatio;
        }

        public void setFastRatio(String fastRatio) {
            this.fastRatio = fastRatio;
        }

        public String getFastChargeCount() {
            return fastChargeCount;
        }

        public void setFastChargeCount(String fastChargeCount) {
            this.fastChargeCount = fastChargeCount;
        }

        public String getLastDrivingDate() {
            return lastDrivingDate;
        }

        public void setLastDrivingDate(String lastDrivingDate) {
            this.lastDrivingDate = lastDrivingDate;
        }

        public String getNominalEnergy() {
            return nominalEnergy;
        }

        public void setNominalEnergy(String nominalEnergy) {
            this.nominalEnergy = nominalEnergy;
        }

        public String getFirstChargeDate() {
            return firstChargeDate;
        }

        public void setFirstChargeDate(String firstChargeDate) {
            this.firstChargeDate = firstChargeDate;
        }

        public String getCapacityLeft6() {
            return capacityLeft6;
        }

        public void setCapacityLeft6(String capacityLeft6) {
            this.capacityLeft6 = capacityLeft6;
        }

        public String getYearAvgMileage() {
            return yearAvgMileage;
        }

        public void setYearAvgMileage(String yearAvgMileage) {
            this.yearAvgMileage = yearAvgMileage;
        }

        public String getVolumeScore() {
            return volumeScore;
        }

        public void setVolumeScore(String volumeScore) {
            this.volumeScore = volumeScore;
        }

        public String getSlowChargeCount() {
            return slowChargeCount;
        }

        public void setSlowChargeCount(String slowChargeCount) {
            this.slowChargeCount = slowChargeCount;
        }

        public String getVoltConsistenceScore() {
            return voltConsistenceScore;
        }

        public void setVoltConsistenceScore(String voltConsistenceScore) {
            this.voltConsistenceScore = voltConsistenceScore;
        }

        public String getDeepChargeTimes() {
            return deepChargeTimes;
        }

        public void setDeepChargeTimes(String deepChargeTimes) {
            this.deepChargeTimes = deepChargeTimes;
        }

        public String getSelfDischargeRateScore() {
            return selfDischargeRateScore;
        }

        public void setSelfDischargeRateScore(String selfDischargeRateScore) {
            this.selfDischargeRateScore = selfDischargeRateScore;
        }

        public String getSuspectedMileageAfterAdjust() {
            return suspectedMileageAfterAdjust;
        }

        public void setSuspectedMileageAfterAdjust(String suspectedMileageAfterAdjust) {
            this.suspectedMileageAfterAdjust = suspectedMileageAfterAdjust;
        }

        public String getTemperatureConsistenceScore() {
            return temperatureConsistenceScore;
        }

        public void setTemperatureConsistenceScore(String temperatureConsistenceScore) {
            this.temperatureConsistenceScore = temperatureConsistenceScore;
        }

        public String getTheoreticalChargeCount() {
            return theoreticalChargeCount;
        }

        public void setTheoreticalChargeCount(String theoreticalChargeCount) {
            this.theoreticalChargeCount = theoreticalChargeCount;
        }

        public String getChaVoltDiffMean() {
            return chaVoltDiffMean;
        }

        public void setChaVoltDiffMean(String chaVoltDiffMean) {
            this.chaVoltDiffMean = chaVoltDiffMean;
        }

        public String getDriveMinTempMean() {
            return driveMinTempMean;
        }

        public void setDriveMinTempMean(String driveMinTempMean) {
            this.driveMinTempMean = driveMinTempMean;
        }

        public String getTotalChargeSoc() {
            return totalChargeSoc;
        }

        public void setTotalChargeSoc(String totalChargeSoc) {
            this.totalChargeSoc = totalChargeSoc;
        }

        public String getFirstDrivingDate() {
            return firstDrivingDate;
        }

        public void setFirstDrivingDate(String firstDrivingDate) {
            this.firstDrivingDate = firstDrivingDate;
        }

        public String getSocAvgUse() {
            return socAvgUse;
        }

        public void setSocAvgUse(String socAvgUse) {
            this.socAvgUse = socAvgUse;
        }

        public String getChaEndSoc() {
            return chaEndSoc;
        }

        public void setChaEndSoc(String chaEndSoc) {
            this.chaEndSoc = chaEndSoc;
        }

        public String getTotalChargeCount() {
            return totalChargeCount;
        }

        public void setTotalChargeCount(String totalChargeCount) {
            this.totalChargeCount = totalChargeCount;
        }

        public String getBatteryManufacturer() {
            return batteryManufacturer;
        }

        public void setBatteryManufacturer(String batteryManufacturer) {
            this.batteryManufacturer = batteryManufacturer;
        }

        public String getBatteryWarranty() {
            return batteryWarranty;
        }

        public void setBatteryWarranty(String batteryWarranty) {
            this.batteryWarranty = batteryWarranty;
        }

        public String getChaMinTempMean() {
            return chaMinTempMean;
        }

        public void setChaMinTempMean(String chaMinTempMean) {
            this.chaMinTempMean = chaMinTempMean;
        }

        public String getPowerManage() {
            return powerManage;
        }

        public void setPowerManage(String powerManage) {
            this.powerManage = powerManage;
        }

        public String getTotalDrivingTime() {
            return totalDrivingTime;
        }

        public void setTotalDrivingTime(String totalDrivingTime) {
            this.totalDrivingTime = totalDrivingTime;
        }

        public String getFirstOnlineDisplayMileage() {
            return firstOnlineDisplayMileage;
        }

        public void setFirstOnlineDisplayMileage(String firstOnlineDisplayMileage) {
            this.firstOnlineDisplayMileage = firstOnlineDisplayMileage;
        }

        public String getCapacityLeft() {
            return capacityLeft;
        }

        public void setCapacityLeft(String capacityLeft) {
            this.capacityLeft = capacityLeft;
        }

        public String getCapacityLeft12() {
            return capacityLeft12;
        }

        public void setCapacityLeft12(String capacityLeft12) {
            this.capacityLeft12 = capacityLeft12;
        }

        public String getWarrantyPeriod() {
            return warrantyPeriod;
        }

        public void setWarrantyPeriod(String warrantyPeriod) {
            this.warrantyPeriod = warrantyPeriod;
        }

        public String getDcdcManage() {
            return dcdcManage;
        }

        public void setDcdcManage(String dcdcManage) {
            this.dcdcManage = dcdcManage;
        }

        public String getVoltConsistManage() {
            return voltConsistManage;
        }

        public void setVoltConsistManage(String voltConsistManage) {
            this.voltConsistManage = voltConsistManage;
        }

        public String getRateMileage() {
            return rateMileage;
        }

        public void setRateMileage(String rateMileage) {
            this.rateMileage = rateMileage;
        }

        public String getMotorYype() {
            return motorYype;
        }

        public void setMotorYype(String motorYype) {
            this.motorYype = motorYype;
        }

        public String getTotalWarningScore() {
            return totalWarningScore;
        }

        public void setTotalWarningScore(String totalWarningScore) {
            this.totalWarningScore = totalWarningScore;
        }

        public String getSuspectedAdjustDate() {
            return suspectedAdjustDate;
        }

        public void setSuspectedAdjustDate(String suspectedAdjustDate) {
            this.suspectedAdjustDate = suspectedAdjustDate;
        }

        public String getRateMileage12() {
            return rateMileage12;
        }

        public void setRateMileage12(String rateMileage12) {
            this.rateMileage12 = rateMileage12;
        }

        public String getDriveEndSoc() {
            return driveEndSoc;
        }

        public void setDriveEndSoc(String driveEndSoc) {
            this.driveEndSoc = driveEndSoc;
        }

        public String getReferenceEndurance() {
            return referenceEndurance;
        }

        public void setReferenceEndurance(String referenceEndurance) {
            this.referenceEndurance = referenceEndurance;
        }

        public String getRateCapacity() {
            return rateCapacity;
        }

        public void setRateCapacity(String rateCapacity) {
            this.rateCapacity = rateCapacity;
        }

        public String getManufacturers() {
            return manufacturers;
        }

        public void setManufacturers(String manufacturers) {
            this.manufacturers = manufacturers;
        }

        public String getBatteryUseDate() {
            return batteryUseDate;
        }

        public void setBatteryUseDate(String batteryUseDate) {
            this.batteryUseDate = batteryUseDate;
        }

        public String getManufacturerDate() {
            return manufacturerDate;
        }

        public void setManufacturerDate(String manufacturerDate) {
            this.manufacturerDate = manufacturerDate;
        }

        public String getGeneralChargeTimes() {
            return generalChargeTimes;
        }

        public void setGeneralChargeTimes(String generalChargeTimes) {
            this.generalChargeTimes = generalChargeTimes;
        }

        public int getTotalScore() {
            return totalScore;
        }

        /**
         * Takes a primitive int, so passing a null Integer fails with NullPointerException during
         * unboxing before this method runs; the same holds for setSuspectedAdjust with a null
         * Boolean.
         */
        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public String getUsageDate() {
            return usageDate;
        }

        public void setUsageDate(String usageDate) {
            this.usageDate = usageDate;
        }

        public String getLatestChargeDate() {
            return latestChargeDate;
        }

        public void setLatestChargeDate(String latestChargeDate) {
            this.latestChargeDate = latestChargeDate;
        }

        public String getDailyMileage() {
            return dailyMileage;
        }

        public void setDailyMileage(String dailyMileage) {
            this.dailyMileage = dailyMileage;
        }

        public String getInsulateManage() {
            return insulateManage;
        }

        public void setInsulateManage(String insulateManage) {
            this.insulateManage = insulateManage;
        }

        public String getBatterylevel() {
            return batterylevel;
        }

        public void setBatterylevel(String batterylevel) {
            this.batterylevel = batterylevel;
        }

        public String getBatteryType() {
            return batteryType;
        }

        public void setBatteryType(String batteryType) {
            this.batteryType = batteryType;
        }
    }

    /**
     * Stores a numeric status code and two message Strings without interpreting them; no status
     * value is treated here as success or failure.
     */
    public static class StatusBean {

        /**
         * Starts at 0, so a status that was never set reads as 0 and cannot be told apart from one
         * explicitly set to 0.
         */
        private int status;
        private String msg2Dev;
        private String msg2Client;

        /**
         * msg2Dev and msg2Client are separate Strings with no fallback between them. A null in one
         * is returned as null even when the other is set.
         */
        public String getMsg2Dev() {
            return msg2Dev;
        }

        public void setMsg2Dev(String msg2Dev) {
            this.msg2Dev = msg2Dev;
        }

        public String getMsg2Client() {
            return msg2Client;
        }

        public void setMsg2Client(String msg2Client) {
            this.msg2Client = msg2Client;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
