/*
 * Carries one target record between Android components by flattening every field into a Parcel and
 * rebuilding it on the other side. writeToParcel writes the values in a fixed sequence, and the
 * private Parcel constructor, reached only through CREATOR, reads them back in that same sequence.
 * The two lists are matched by position, not by name, so any field added, removed or moved must
 * change in both at the same point. Apart from parcelling, the class is a plain mutable holder
 * with getters and setters and no validation.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets instances go into an Intent extra or a Bundle. The static CREATOR
 * below is the field Android looks up to recreate them.
 */
public class TargetViwInfo implements Parcelable{
    /**
     * All of these are Strings, amounts and flags included, and they start as null when the public
     * constructor is used. Parcel.writeString and readString carry null through, so unset fields
     * come back as null after a round trip.
     */
    private String targetReqId,
            employeeId,
            userCode,
            areaCode,
            targetMonthId,
            targetMonth,
            targetYear,
            monthlyTargetAmount,
            userRole,
            createdBy,
            udCreatedBy,
            createdAt,
            message,
            updateBy,
            updateAt,
            statusFlag,
            updateCreatedBy,
            prevApproveBy,
            nextApprovedBy,
            updateApprovedBy,
            verifyFinalFlag,
            reqStatusFlag,
            prevNextVarifyFlag,
            mpoTargetAmount,
            amTargetAmount,
            zmTargetAmount,
            salesProductType,
            setError,
            firstReviseAmount,
            secReviseAmount,
            startDate,
            endDate,
            activeStatus,
            finalTarget,
            prevAmount,
            targetQuarter,
            targetBaseAmt,
            targetIncreasePct,
            targetIncreaseAmt,
            targetType,
            baseTargetShowFlag,
            targetInputFlag,
            minIncreaseAmt,
            targetDependFlag,
            group,
            headTargetAmt,
            mpoCode,
            targetStatus,
            mkgProfRole;

    /**
     * Per-level target values, kept as Strings like the rest and placed at the very end of the
     * parcel sequence.
     */
    private String szmTarget, rsmTarget, asmTarget, dsmTarget, smTarget, gmTarget;
    /**
     * A boxed Integer that starts at 0, so a freshly built object parcels without trouble even if
     * no setter is called.
     */
    private Integer isProductTarget = 0;


    /**
     * Leaves every String field null and isProductTarget at 0; callers fill the object through the
     * setters.
     */
    public TargetViwInfo() {

    }

    /**
     * Private, so the only way to rebuild from a Parcel is CREATOR. Each read takes the next value
     * in the order writeToParcel wrote it. Reading one value out of turn shifts every later field:
     * swapping the userCode and areaCode reads, for example, would put the area code into
     * userCode.
     */
    private TargetViwInfo(Parcel in) {
        targetReqId = in.readString();
        employeeId = in.readString();
        userCode = in.readString();
        areaCode = in.readString();
        targetMonthId = in.readString();
        targetMonth = in.readString();
        targetYear = in.readString();
        monthlyTargetAmount = in.readString();
        userRole = in.readString();
        createdBy = in.readString();
        udCreatedBy = in.readString();
        createdAt = in.readString();
        message = in.readString();
        updateBy = in.readString();
        updateAt = in.readString();
        statusFlag = in.readString();
        updateCreatedBy = in.readString();
        prevApproveBy = in.readString();
        nextApprovedBy = in.readString();
        updateApprovedBy = in.readString();
        verifyFinalFlag = in.readString();
        reqStatusFlag = in.readString();
        prevNextVarifyFlag = in.readString();
        mpoTargetAmount = in.readString();
        amTargetAmount = in.readString();
        zmTargetAmount = in.readString();
        salesProductType = in.readString();
        setError = in.readString();
        firstReviseAmount = in.readString();
        secReviseAmount = in.readString();
        // targetYear is read a second time here, matching its second write in writeToParcel, and
        // this later read overwrites the first with the same value. Removing this line without
        // removing that write would shift startDate and every field after it by one position.
        targetYear = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        activeStatus = in.readString();
        finalTarget = in.readString();
        prevAmount = in.readString();
        targetQuarter = in.readString();
        targetBaseAmt = in.readString();
        targetIncreasePct = in.readString();
        targetIncreaseAmt = in.readString();
        targetType = in.readString();
        baseTargetShowFlag = in.readString();
        targetInputFlag = in.readString();
        minIncreaseAmt = in.readString();
        targetDependFlag = in.readString();
        group = in.readString();
        headTargetAmt = in.readString();
        // The only int in the sequence, matching writeInt in writeToParcel; reading it with
        // readString instead would misalign everything after it.
        isProductTarget = in.readInt();
        // The parcel order here is mpoCode, mkgProfRole, targetStatus, which is not the field
        // declaration order. Only the match with writeToParcel matters.
        mpoCode = in.readString();
        mkgProfRole = in.readString();
        targetStatus = in.readString();
        szmTarget = in.readString();
        rsmTarget = in.readString();
        asmTarget = in.readString();
        dsmTarget = in.readString();
        smTarget = in.readString();
        // The last value read, mirroring the last write; anything appended to writeToParcel must
        // be appended here too.
        gmTarget = in.readString();
    }

    /**
     * Android uses this public static field to unparcel the type, for example through
     * getParcelableExtra or readParcelable.
     */
    public static final Creator<TargetViwInfo> CREATOR = new Creator<TargetViwInfo>() {
        @Override
        public TargetViwInfo createFromParcel(Parcel in) {
            // Each call builds a new object. The Parcel's read position must sit at this object's
            // first value, which is targetReqId.
            return new TargetViwInfo(in);
        }

        @Override
        public TargetViwInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null, used when a typed array of
            // these objects is unparcelled.
            return new TargetViwInfo[size];
        }
    };

    public String getTargetReqId() {
        return targetReqId;
    }

    public void setTargetReqId(String targetReqId) {
        this.targetReqId = targetReqId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTargetMonthId() {
        return targetMonthId;
    }

    public void setTargetMonthId(String targetMonthId) {
        this.targetMonthId = targetMonthId;
    }

    public String getTargetMonth() {
        return targetMonth;
    }

    public void setTargetMonth(String targetMonth) {
        this.targetMonth = targetMonth;
    }

    /**
     * There is a single targetYear field; the duplicate in the parcel sequence does not hold a
     * second, separate year.
     */
    public String getTargetYear() {
        return targetYear;
    }

    public void setTargetYear(String targetYear) {
        this.targetYear = targetYear;
    }

    /**
     * Returned as the raw stored text, with no parsing or formatting, like every other amount in
     * this class.
     */
    public String getMonthlyTargetAmount() {
        return monthlyTargetAmount;
    }

    public void setMonthlyTargetAmount(String monthlyTargetAmount) {
        this.monthlyTargetAmount = monthlyTargetAmount;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUdCreatedBy() {
        return udCreatedBy;
    }

    public void setUdCreatedBy(String udCreatedBy) {
        this.udCreatedBy = udCreatedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getUpdateCreatedBy() {
        return updateCreatedBy;
    }

    public void setUpdateCreatedBy(String updateCreatedBy) {
        this.updateCreatedBy = updateCreatedBy;
    }

    public String getPrevApproveBy() {
        return prevApproveBy;
    }

    public void setPrevApproveBy(String prevApproveBy) {
        this.prevApproveBy = prevApproveBy;
    }

    public String getNextApprovedBy() {
        return nextApprovedBy;
    }

    public void setNextApprovedBy(String nextApprovedBy) {
        this.nextApprovedBy = nextApprovedBy;
    }

    public String getUpdateApprovedBy() {
        return updateApprovedBy;
    }

    public void setUpdateApprovedBy(String updateApprovedBy) {
        this.updateApprovedBy = updateApprovedBy;
    }

    public String getVerifyFinalFlag() {
        return verifyFinalFlag;
    }

    public void setVerifyFinalFlag(String verifyFinalFlag) {
        this.verifyFinalFlag = verifyFinalFlag;
    }

    public String getReqStatusFlag() {
        return reqStatusFlag;
    }

    public void setReqStatusFlag(String reqStatusFlag) {
        this.reqStatusFlag = reqStatusFlag;
    }

    public String getPrevNextVarifyFlag() {
        return prevNextVarifyFlag;
    }

    public void setPrevNextVarifyFlag(String prevNextVarifyFlag) {
        this.prevNextVarifyFlag = prevNextVarifyFlag;
    }

    public String getMpoTargetAmount() {
        return mpoTargetAmount;
    }

    public void setMpoTargetAmount(String mpoTargetAmount) {
        this.mpoTargetAmount = mpoTargetAmount;
    }

    public String getAmTargetAmount() {
        return amTargetAmount;
    }

    public void setAmTargetAmount(String amTargetAmount) {
        this.amTargetAmount = amTargetAmount;
    }

    public String getZmTargetAmount() {
        return zmTargetAmount;
    }

    public void setZmTargetAmount(String zmTargetAmount) {
        this.zmTargetAmount = zmTargetAmount;
    }

    public String getSalesProductType() {
        return salesProductType;
    }

    public void setSalesProductType(String salesProductType) {
        this.salesProductType = salesProductType;
    }

    /**
     * Bean naming applied to a field called setError yields getSetError and setSetError. It holds
     * a String like the other fields and is parcelled right after salesProductType.
     */
    public String getSetError() {
        return setError;
    }

    public void setSetError(String setError) {
        this.setError = setError;
    }

    public String getFirstReviseAmount() {
        return firstReviseAmount;
    }

    public void setFirstReviseAmount(String firstReviseAmount) {
        this.firstReviseAmount = firstReviseAmount;
    }

    public String getSecReviseAmount() {
        return secReviseAmount;
    }

    public void setSecReviseAmount(String secReviseAmount) {
        this.secReviseAmount = secReviseAmount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * targetStatus is declared between mpoCode and mkgProfRole but is parcelled after mkgProfRole,
     * so its place in the parcel cannot be read off the field list.
     */
    public String getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getFinalTarget() {
        return finalTarget;
    }

    public void setFinalTarget(String finalTarget) {
        this.finalTarget = finalTarget;
    }

    public String getPrevAmount() {
        return prevAmount;
    }

    public void setPrevAmount(String prevAmount) {
        this.prevAmount = prevAmount;
    }

    public String getTargetQuarter() {
        return targetQuarter;
    }

    public void setTargetQuarter(String targetQuarter) {
        this.targetQuarter = targetQuarter;
    }

    public String getTargetBaseAmt() {
        return targetBaseAmt;
    }

    public void setTargetBaseAmt(String targetBaseAmt) {
        this.targetBaseAmt = targetBaseAmt;
    }

    public String getTargetIncreasePct() {
        return targetIncreasePct;
    }

    public void setTargetIncreasePct(String targetIncreasePct) {
        this.targetIncreasePct = targetIncreasePct;
    }

    public String getTargetIncreaseAmt() {
        return targetIncreaseAmt;
    }

    public void setTargetIncreaseAmt(String targetIncreaseAmt) {
        this.targetIncreaseAmt = targetIncreaseAmt;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getBaseTargetShowFlag() {
        return baseTargetShowFlag;
    }

    public void setBaseTargetShowFlag(String baseTargetShowFlag) {
        this.baseTargetShowFlag = baseTargetShowFlag;
    }

    public String getTargetInputFlag() {
        return targetInputFlag;
    }

    public void setTargetInputFlag(String targetInputFlag) {
        this.targetInputFlag = targetInputFlag;
    }

    public String getMinIncreaseAmt() {
        return minIncreaseAmt;
    }

    public void setMinIncreaseAmt(String minIncreaseAmt) {
        this.minIncreaseAmt = minIncreaseAmt;
    }

    public String getTargetDependFlag() {
        return targetDependFlag;
    }

    public void setTargetDependFlag(String targetDependFlag) {
        this.targetDependFlag = targetDependFlag;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getHeadTargetAmt() {
        return headTargetAmt;
    }

    public void setHeadTargetAmt(String headTargetAmt) {
        this.headTargetAmt = headTargetAmt;
    }

    public String getSzmTarget() {
        return szmTarget;
    }

    public void setSzmTarget(String szmTarget) {
        this.szmTarget = szmTarget;
    }

    public String getRsmTarget() {
        return rsmTarget;
    }

    public void setRsmTarget(String rsmTarget) {
        this.rsmTarget = rsmTarget;
    }

    public String getAsmTarget() {
        return asmTarget;
    }

    public void setAsmTarget(String asmTarget) {
        this.asmTarget = asmTarget;
    }

    public String getDsmTarget() {
        return dsmTarget;
    }

    public void setDsmTarget(String dsmTarget) {
        this.dsmTarget = dsmTarget;
    }

    public String getSmTarget() {
        return smTarget;
    }

    public void setSmTarget(String smTarget) {
        this.smTarget = smTarget;
    }

    public String getGmTarget() {
        return gmTarget;
    }

    public void setGmTarget(String gmTarget) {
        this.gmTarget = gmTarget;
    }

    /**
     * Returns the boxed value. Comparing two such Integers with == compares references, so equals
     * or intValue gives the dependable comparison.
     */
    public Integer getIsProductTarget() {
        return isProductTarget;
    }

    /**
     * Accepts null, but writeToParcel unboxes this value for writeInt and throws
     * NullPointerException if it is null. Pass 0 or another int to keep the object parcelable.
     */
    public void setIsProductTarget(Integer isProductTarget) {
        this.isProductTarget = isProductTarget;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getMkgProfRole() {
        return mkgProfRole;
    }

    public void setMkgProfRole(String mkgProfRole) {
        this.mkgProfRole = mkgProfRole;
    }

    /**
     * Returns 0 because only Strings and one int are written, with no file descriptor that would
     * call for CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, and the order is the contract with the Parcel constructor. The flags
     * argument goes unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written; the private constructor reads targetReqId first as well.
        dest.writeString(targetReqId);
        dest.writeString(employeeId);
        dest.writeString(userCode);
        dest.writeString(areaCode);
        dest.writeString(targetMonthId);
        dest.writeString(targetMonth);
        dest.writeString(targetYear);
        dest.writeString(monthlyTargetAmount);
        dest.writeString(userRole);
        dest.writeString(createdBy);
        dest.writeString(udCreatedBy);
        dest.writeString(createdAt);
        dest.writeString(message);
        dest.writeString(updateBy);
        dest.writeString(updateAt);
        dest.writeString(statusFlag);
        dest.writeString(updateCreatedBy);
        dest.writeString(prevApproveBy);
        dest.writeString(nextApprovedBy);
        dest.writeString(updateApprovedBy);
        dest.writeString(verifyFinalFlag);
        dest.writeString(reqStatusFlag);
        dest.writeString(prevNextVarifyFlag);
        dest.writeString(mpoTargetAmount);
        dest.writeString(amTargetAmount);
        dest.writeString(zmTargetAmount);
        dest.writeString(salesProductType);
        dest.writeString(setError);
        dest.writeString(firstReviseAmount);
        dest.writeString(secReviseAmount);
        // The second write of targetYear, matching the second read in the constructor so positions
        // stay aligned. Both writes carry the current value, so the reader ends up with the same
        // year either way.
        dest.writeString(targetYear);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(activeStatus);
        dest.writeString(finalTarget);
        dest.writeString(prevAmount);
        dest.writeString(targetQuarter);
        dest.writeString(targetBaseAmt);
        dest.writeString(targetIncreasePct);
        dest.writeString(targetIncreaseAmt);
        dest.writeString(targetType);
        dest.writeString(baseTargetShowFlag);
        dest.writeString(targetInputFlag);
        dest.writeString(minIncreaseAmt);
        dest.writeString(targetDependFlag);
        dest.writeString(group);
        dest.writeString(headTargetAmt);
        // Auto-unboxes isProductTarget into a plain int. It is read back with readInt at the same
        // position.
        dest.writeInt(isProductTarget);
        dest.writeString(mpoCode);
        dest.writeString(mkgProfRole);
        dest.writeString(targetStatus);
        // The role-level targets close the sequence in the order szm, rsm, asm, dsm, sm, gm, which
        // is the same order the constructor reads them.
        dest.writeString(szmTarget);
        dest.writeString(rsmTarget);
        dest.writeString(asmTarget);
        dest.writeString(dsmTarget);
        dest.writeString(smTarget);
        dest.writeString(gmTarget);
    }
}
