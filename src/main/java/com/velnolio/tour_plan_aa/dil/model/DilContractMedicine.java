/*
 * Holds one medicine line of a contract as a serializable bean, with its monthly prescription
 * count, quantity and amount and, in pharmaList, the DilMedTargetPharmacy entries beneath it.
 * Fields are stored as given by their setters with no checks, and pharmaList starts empty.
 */
package com.velnolio.tour_plan_aa.dil.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DilContractMedicine implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long contractMedId;
    /**
     * Links back to the owning contract by id only; DilContract.setContractId does not update it,
     * so it must be set on each line separately.
     */
    private Long contractId;
    private Integer medicineId;
    private String udMedicineId;
    private String docotorCode;
    private Integer rxPerMonth;
    private Integer qtyPerMonth;
    /**
     * Double, so sums of amounts can pick up binary rounding error, and null when unset.
     */
    private Double amountPerMonth;
    private String createBy;
    private String updateBy;
    private String updateTime;

    /**
     * Starts empty so getPharmaList on a new line never returns null unless setPharmaList(null)
     * was called.
     */
    private List<DilMedTargetPharmacy> pharmaList = new ArrayList<DilMedTargetPharmacy>();

    public Long getContractMedId() {
        return contractMedId;
    }

    public void setContractMedId(Long contractMedId) {
        this.contractMedId = contractMedId;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public Integer getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(Integer medicineId) {
        this.medicineId = medicineId;
    }

    public String getUdMedicineId() {
        return udMedicineId;
    }

    public void setUdMedicineId(String udMedicineId) {
        this.udMedicineId = udMedicineId;
    }

    public String getDocotorCode() {
        return docotorCode;
    }

    public void setDocotorCode(String docotorCode) {
        this.docotorCode = docotorCode;
    }

    public Integer getRxPerMonth() {
        return rxPerMonth;
    }

    public void setRxPerMonth(Integer rxPerMonth) {
        this.rxPerMonth = rxPerMonth;
    }

    public Integer getQtyPerMonth() {
        return qtyPerMonth;
    }

    public void setQtyPerMonth(Integer qtyPerMonth) {
        this.qtyPerMonth = qtyPerMonth;
    }

    public Double getAmountPerMonth() {
        return amountPerMonth;
    }

    public void setAmountPerMonth(Double amountPerMonth) {
        this.amountPerMonth = amountPerMonth;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the live list, not a copy; changes made through it show up when this line is
     * serialized.
     */
    public List<DilMedTargetPharmacy> getPharmaList() {
        return pharmaList;
    }

    public void setPharmaList(List<DilMedTargetPharmacy> pharmaList) {
        this.pharmaList = pharmaList;
    }
}
