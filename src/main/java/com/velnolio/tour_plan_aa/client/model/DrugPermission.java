/*
 * Describes access to one column: its name and description plus visibility, CRUD and validation
 * flags, all held as strings with unchecked setters.
 */
package com.velnolio.tour_plan_aa.client.model;

import java.io.Serializable;

public class DrugPermission implements Serializable {

    /**
     * A fixed serialization id, which Java serialization matches when reading. Changing it makes
     * earlier serialized objects unreadable, while adding fields alone keeps them readable.
     */
    private static final long serialVersionUID = 1L;

    private String columnName;

    /**
     * The three flag fields are strings, and no allowed values are checked here.
     */
    private String visibilityAccessFG;

    private String crudFG;

    private String columnDescription;

    private String validationFG;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getVisibilityAccessFG() {
        return visibilityAccessFG;
    }

    public void setVisibilityAccessFG(String visibilityAccessFG) {
        this.visibilityAccessFG = visibilityAccessFG;
    }

    public String getCrudFG() {
        return crudFG;
    }

    public void setCrudFG(String crudFG) {
        this.crudFG = crudFG;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public String getValidationFG() {
        return validationFG;
    }

    public void setValidationFG(String validationFG) {
        this.validationFG = validationFG;
    }

}
