/*
 * JPA entity for a resource row tied to a table id and a column id, recording a match type and a
 * match value; QSysDpResource exposes the same fields for queries. equals and hashCode combine the
 * base entity's result with these four fields, and canEqual lets subclasses decline equality.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 资源数据信息
 */
@Entity
@Table(name = SysDpConstant.SYS_DP_RESOURCE, indexes = @Index(columnList = "column_id"))
public class SysDpResource extends SysDpBaseEntity {

    /**
     * Only column_id is indexed; table_id has no index of its own here.
     */
    @Column(name = "table_id", length = 50)
	private String tableId;

    @Column(name = "column_id", length = 50)
    private String columnId;

	/**
	 * Persisted as the enum constant's name in a column of length 10, so every MatchType name must
	 * fit in ten characters, and renaming a constant breaks stored rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "match_type", length = 10)
	private MatchType matchType;

    /**
     * Mapped as a large object, so the value is stored in a LOB-type column.
     */
    @Lob
	@Column(name = "match_value", length = 50)
	private String matchValue;

	public String getTableId() {
		return tableId;
	}

    public String getColumnId() {
		return columnId;
	}

    public MatchType getMatchType() {
		return this.matchType;
	}

    public String getMatchValue() {
		return this.matchValue;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setMatchType(MatchType matchType) {
		this.matchType = matchType;
	}

	public void setMatchValue(String matchValue) {
		this.matchValue = matchValue;
	}

    @Override
    public String toString() {
        // Prints the four resource fields only, without the id or timestamps.
        return "SysDpResource(tableId=" + this.getTableId() + ", columnId=" + this.getColumnId() + ", matchType=" + this.getMatchType() + ", matchValue=" + this.getMatchValue() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysDpResource)) return false;
        final SysDpResource other = (SysDpResource) o;
        // canEqual is asked on the other side so the comparison stays symmetric with subclasses.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$tableId = this.getTableId();
        final Object other$tableId = other.getTableId();
        // Each field comparison treats two nulls as equal.
        if (this$tableId == null ? other$tableId != null : !this$tableId.equals(other$tableId)) return false;
        final Object this$columnId = this.getColumnId();
        final Object other$columnId = other.getColumnId();
        if (this$columnId == null ? other$columnId != null : !this$columnId.equals(other$columnId)) return false;
        final Object this$matchType = this.getMatchType();
        final Object other$matchType = other.getMatchType();
        if (this$matchType == null ? other$matchType != null : !this$matchType.equals(other$matchType)) return false;
        final Object this$matchValue = this.getMatchValue();
        final Object other$matchValue = other.getMatchValue();
        if (this$matchValue == null ? other$matchValue != null : !this$matchValue.equals(other$matchValue))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SysDpResource;
    }

    /**
     * Depends on mutable fields, so setting any of them changes the hash.
     */
    @Override
    public int hashCode() {
        // Folds in each field with 59 after the base hash, using 43 for a null. With all four
        // fields null and base hash h it gives h*12117361 + 8983560 in wrapping int arithmetic.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $tableId = this.getTableId();
        result = result * PRIME + ($tableId == null ? 43 : $tableId.hashCode());
        final Object $columnId = this.getColumnId();
        result = result * PRIME + ($columnId == null ? 43 : $columnId.hashCode());
        final Object $matchType = this.getMatchType();
        result = result * PRIME + ($matchType == null ? 43 : $matchType.hashCode());
        final Object $matchValue = this.getMatchValue();
        result = result * PRIME + ($matchValue == null ? 43 : $matchValue.hashCode());
        return result;
    }

}
