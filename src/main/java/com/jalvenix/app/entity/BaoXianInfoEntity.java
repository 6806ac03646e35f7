/*
 * Holds a two-level record: an outer wrapper with an int status and one DataBean, and a DataBean
 * that stores vehicle, policy and report values as private fields behind getter and setter pairs.
 * No method computes, converts or checks anything, and each accessor only reads or writes its own
 * field. Whatever calls the setters, by hand or through a reflective mapper, decides every value.
 * Readers go from the wrapper's getData into the DataBean getters, and no call order is required.
 */
package com.jalvenix.app.entity;

public class BaoXianInfoEntity {

    /**
     * Stays null until setData is called, so callers must test getData() before reaching any
     * DataBean getter, or they get a NullPointerException.
     */
    private DataBean data;
    /**
     * A primitive, so an unset status reads as 0 and cannot be told apart from an explicit 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared static so it can be built with a no-argument constructor and no enclosing
     * BaoXianInfoEntity instance, which reflective mappers need for a nested type.
     */
    public static class DataBean {

        /**
         * Every String field, including ones named like numbers such as Total, UsedCarPrice and
         * PurchasePrice, keeps the text as given and is null when never set. Callers must parse it
         * themselves: Integer.parseInt("12") gives 12, while null or non-numeric text throws.
         */
        private String TuoBaoTime;
        private String Total;
        private String UsedCarPrice;
        private String MajorAccident;
        private String IsLiabilityAvailable;
        private String IsExtendAvailable;
        /**
         * The int fields, IfHighriskVehicle, IfCarDamage, IsConInsure, IfTuoBao and
         * IsMajorAccidentData, default to 0 when never set. A missing value and an explicit 0
         * therefore look the same.
         */
        private int IfHighriskVehicle;
        private int IfCarDamage;
        /**
         * Kept as a String, while IsMajorAccidentData below is an int, so the two similar names
         * are read with different getter types.
         */
        private String IsMajorAccidentLevel;
        private String RatedCapacity;
        private String CommercialPolicyTime;
        private String CommercialPolicyDangerCount;
        private String CompulsoryPolicyTime;
        private int IsConInsure;
        private String CarAge;                      //车龄
        private String DebutDate;
        private String CarType;
        private String Displacement;
        private String PurchasePrice;
        private int IfTuoBao;
        private String IsOperation;
        private String CompulsoryPolicyTransferCount;
        private String CommercialPolicyTransferCount;
        private String CompulsoryPolicyDangerCount;
        private String LossPart;
        /**
         * An int, unlike the String fields around it. Changing its type changes the return type of
         * getIsMajorAccidentData and breaks callers that compare it as a number.
         */
        private int IsMajorAccidentData;
        private String EmiStandard;
        private String BodyColor;
        private String LicensePlate;
        private String FuelType;
        private String TypeName;                    //车辆类型名称
        private String OrderNo;                      //订单号
        private String ReportUrl;                    //报告路径
        private String EngineNumber;
        /**
         * The accessors are named getCompensationRatioo and setCompensationRatioo to match this
         * field exactly. Renaming either side changes the property name a mapper binds to.
         */
        private String CompensationRatioo;

        /**
         * Fields begin with an uppercase letter, but the accessors follow the bean pattern. An
         * accessor-based mapper derives the key typeName from getTypeName, while a field-based
         * mapper uses TypeName, so the JSON keys that bind depend on which kind of mapper is used.
         */
        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            // No this. is needed here because the parameter typeName differs in case from the
            // field TypeName, so the bare name already refers to the field.
            TypeName = typeName;
        }

        public String getCommercialPolicyTransferCount() {
            return CommercialPolicyTransferCount;
        }

        public void setCommercialPolicyTransferCount(String commercialPolicyTransferCount) {
            CommercialPolicyTransferCount = commercialPolicyTransferCount;
        }

        public String getTuoBaoTime() {
            return TuoBaoTime;
        }

        public void setTuoBaoTime(String TuoBaoTime) {
            // Here the parameter has the same name as the field, so this. is required. Without it
            // the parameter would be assigned to itself and the field would stay null.
            this.TuoBaoTime = TuoBaoTime;
        }

        public String getPurchasePrice() {
            return PurchasePrice;
        }

        public void setPurchasePrice(String PurchasePrice) {
            this.PurchasePrice = PurchasePrice;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getCarAge() {
            return CarAge;
        }

        public void setCarAge(String carAge) {
            CarAge = carAge;
        }

        public String getCompensationRatioo() {
            return CompensationRatioo;
        }

        public void setCompensationRatioo(String compensationRatioo) {
            CompensationRatioo = compensationRatioo;
        }

        public String getFuelType() {
            return FuelType;
        }

        public void setFuelType(String FuelType) {
            this.FuelType = FuelType;
        }

        public String getEngineNumber() {
            return EngineNumber;
        }

        public void setEngineNumber(String engineNumber) {
            EngineNumber = engineNumber;
        }

        /**
         * Returns 0 for a DataBean whose IfTuoBao was never set.
         */
        public int getIfTuoBao() {
            return IfTuoBao;
        }

        public void setIfTuoBao(int IfTuoBao) {
            this.IfTuoBao = IfTuoBao;
        }

        public String getCommercialPolicyDangerCount() {
            return CommercialPolicyDangerCount;
        }

        public void setCommercialPolicyDangerCount(String CommercialPolicyDangerCount) {
            this.CommercialPolicyDangerCount = CommercialPolicyDangerCount;
        }

        public String getBodyColor() {
            return BodyColor;
        }

        public void setBodyColor(String BodyColor) {
            this.BodyColor = BodyColor;
        }

        public String getCompulsoryPolicyTransferCount() {
            return CompulsoryPolicyTransferCount;
        }

        public void setCompulsoryPolicyTransferCount(String CompulsoryPolicyTransferCount) {
            this.CompulsoryPolicyTransferCount = CompulsoryPolicyTransferCount;
        }

        public String getDebutDate() {
            return DebutDate;
        }

        public void setDebutDate(String DebutDate) {
            this.DebutDate = DebutDate;
        }

        public String getMajorAccident() {
            return MajorAccident;
        }

        public void setMajorAccident(String MajorAccident) {
            this.MajorAccident = MajorAccident;
        }

        public String getCommercialPolicyTime() {
            return CommercialPolicyTime;
        }

        public void setCommercialPolicyTime(String CommercialPolicyTime) {
            this.CommercialPolicyTime = CommercialPolicyTime;
        }

        public String getCompulsoryPolicyDangerCount() {
            return CompulsoryPolicyDangerCount;
        }

        public void setCompulsoryPolicyDangerCount(String CompulsoryPolicyDangerCount) {
            this.CompulsoryPolicyDangerCount = CompulsoryPolicyDangerCount;
        }

        public String getLicensePlate() {
            return LicensePlate;
        }

        public void setLicensePlate(String LicensePlate) {
            this.LicensePlate = LicensePlate;
        }

        public int getIfCarDamage() {
            return IfCarDamage;
        }

        public void setIfCarDamage(int IfCarDamage) {
            this.IfCarDamage = IfCarDamage;
        }

        public int getIsMajorAccidentData() {
            return IsMajorAccidentData;
        }

        public void setIsMajorAccidentData(int IsMajorAccidentData) {
            this.IsMajorAccidentData = IsMajorAccidentData;
        }

        public String getDisplacement() {
            return Displacement;
        }

        public void setDisplacement(String Displacement) {
            this.Displacement = Displacement;
        }

        public String getUsedCarPrice() {
            return UsedCarPrice;
        }

        public void setUsedCarPrice(String UsedCarPrice) {
            this.UsedCarPrice = UsedCarPrice;
        }

        public String getCompulsoryPolicyTime() {
            return CompulsoryPolicyTime;
        }

        public void setCompulsoryPolicyTime(String CompulsoryPolicyTime) {
            this.CompulsoryPolicyTime = CompulsoryPolicyTime;
        }

        /**
         * Returns 0 both when IsConInsure was set to 0 and when it was never set.
         */
        public int getIsConInsure() {
            return IsConInsure;
        }

        public void setIsConInsure(int IsConInsure) {
            this.IsConInsure = IsConInsure;
        }

        public String getLossPart() {
            return LossPart;
        }

        public void setLossPart(String LossPart) {
            this.LossPart = LossPart;
        }

        public int getIfHighriskVehicle() {
            return IfHighriskVehicle;
        }

        public void setIfHighriskVehicle(int IfHighriskVehicle) {
            this.IfHighriskVehicle = IfHighriskVehicle;
        }

        public String getIsLiabilityAvailable() {
            return IsLiabilityAvailable;
        }

        public void setIsLiabilityAvailable(String IsLiabilityAvailable) {
            this.IsLiabilityAvailable = IsLiabilityAvailable;
        }

        public String getIsMajorAccidentLevel() {
            return IsMajorAccidentLevel;
        }

        public void setIsMajorAccidentLevel(String IsMajorAccidentLevel) {
            this.IsMajorAccidentLevel = IsMajorAccidentLevel;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String CarType) {
            this.CarType = CarType;
        }

        public String getIsOperation() {
            return IsOperation;
        }

        public void setIsOperation(String IsOperation) {
            this.IsOperation = IsOperation;
        }

        public String getEmiStandard() {
            return EmiStandard;
        }

        public void setEmiStandard(String EmiStandard) {
            this.EmiStandard = EmiStandard;
        }

        public String getRatedCapacity() {
            return RatedCapacity;
        }

        public void setRatedCapacity(String RatedCapacity) {
            this.RatedCapacity = RatedCapacity;
        }

        public String getIsExtendAvailable() {
            return IsExtendAvailable;
        }

        public void setIsExtendAvailable(String IsExtendAvailable) {
            this.IsExtendAvailable = IsExtendAvailable;
        }

        public String getReportUrl() {
            return ReportUrl;
        }

        /**
         * Stores the given text without any check, so a null or malformed value passes straight
         * through to getReportUrl.
         */
        public void setReportUrl(String reportUrl) {
            ReportUrl = reportUrl;
        }

    }
}
