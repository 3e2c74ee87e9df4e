/*
 * JPA entity for one option row tied to a table id and a column id, holding a label, a value and
 * the enum source of that value; QSysDpOption mirrors these fields for queries. Equality and
 * hashing cover the five fields on top of the base entity's own check, and a canEqual handshake
 * lets subclasses opt out of equality with this type.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.enums.OptionValueSource;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * 配置项数据
 */
@Entity
@Table(name = SysDpConstant.SYS_DP_OPTION, indexes = @Index(columnList = "table_id,column_id"))
public class SysDpOption extends SysDpBaseEntity {

    /**
     * Both id columns are declared with length 50, which bounds them when the schema is generated
     * from these mappings.
     */
    @Column(name = "table_id", length = 50)
	private String tableId;

    @Column(name = "column_id", length = 50)
    private String columnId;

	@Column(name = "option_label", length = 50)
	private String optionLabel;

	@Column(name = "option_value", length = 50)
	private String optionValue;

	/**
	 * Stored as the enum constant's name, so renaming an OptionValueSource constant breaks
	 * existing rows while reordering constants does not; every name must fit in 50 characters.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "option_value_source", length = 50)
	private OptionValueSource optionValueSource;

	public String getTableId() {
		return tableId;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getOptionLabel() {
		return this.optionLabel;
	}

	public String getOptionValue() {
		return this.optionValue;
	}

	public OptionValueSource getOptionValueSource() {
		return this.optionValueSource;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setOptionLabel(String optionLabel) {
		this.optionLabel = optionLabel;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public void setOptionValueSource(OptionValueSource optionValueSource) {
		this.optionValueSource = optionValueSource;
	}

    @Override
    public String toString() {
        // Lists only this class's five fields; the id and timestamps of the base entity are not
        // printed.
        return "SysDpOption(tableId=" + this.getTableId() + ", columnId=" + this.getColumnId() + ", optionLabel=" + this.getOptionLabel() + ", optionValue=" + this.getOptionValue() + ", optionValueSource=" + this.getOptionValueSource() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysDpOption)) return false;
        final SysDpOption other = (SysDpOption) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        // Base entity equality is checked before any field of this class is compared.
        if (!super.equals(o)) return false;
        final Object this$tableId = this.getTableId();
        final Object other$tableId = other.getTableId();
        // Null-safe comparison: two nulls count as equal, while one null and one value do not; the
        // same pattern repeats for each field below.
        if (this$tableId == null ? other$tableId != null : !this$tableId.equals(other$tableId)) return false;
        final Object this$columnId = this.getColumnId();
        final Object other$columnId = other.getColumnId();
        if (this$columnId == null ? other$columnId != null : !this$columnId.equals(other$columnId)) return false;
        final Object this$optionLabel = this.getOptionLabel();
        final Object other$optionLabel = other.getOptionLabel();
        if (this$optionLabel == null ? other$optionLabel != null : !this$optionLabel.equals(other$optionLabel))
            return false;
        final Object this$optionValue = this.getOptionValue();
        final Object other$optionValue = other.getOptionValue();
        if (this$optionValue == null ? other$optionValue != null : !this$optionValue.equals(other$optionValue))
            return false;
        final Object this$optionValueSource = this.getOptionValueSource();
        final Object other$optionValueSource = other.getOptionValueSource();
        if (this$optionValueSource == null ? other$optionValueSource != null : !this$optionValueSource.equals(other$optionValueSource))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SysDpOption;
    }

    /**
     * Setters change this hash, so an option should be mutated only while it is not a key in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        // Starts from the base hash and folds in each field with 59, where a null field
        // contributes 43. With base hash h and all five fields null the result is h*714924299 +
        // 530030083, wrapping on int overflow.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $tableId = this.getTableId();
        result = result * PRIME + ($tableId == null ? 43 : $tableId.hashCode());
        final Object $columnId = this.getColumnId();
        result = result * PRIME + ($columnId == null ? 43 : $columnId.hashCode());
        final Object $optionLabel = this.getOptionLabel();
        result = result * PRIME + ($optionLabel == null ? 43 : $optionLabel.hashCode());
        final Object $optionValue = this.getOptionValue();
        result = result * PRIME + ($optionValue == null ? 43 : $optionValue.hashCode());
        final Object $optionValueSource = this.getOptionValueSource();
        result = result * PRIME + ($optionValueSource == null ? 43 : $optionValueSource.hashCode());
        return result;
    }

}
