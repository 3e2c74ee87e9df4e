/*
 * JPA entity for one column of a permission-controlled table, linked to its table by the plain
 * string tableId rather than by a mapped association.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import io.gitee.lshaci.scmsaext.datapermission.config.SysDpConstant;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 要控制数据权限的表字段
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = SysDpConstant.SYS_DP_COLUMN)
public class SysDpColumn extends SysDpBaseEntity {

    /**
     * Holds the id of a SysDpTable row; nothing here checks that the row exists or removes this
     * column when that row goes.
     */
    @Column(name = "table_id", length = 50)
    private String tableId;

    @Column(name = "column_label", length = 50)
    private String columnLabel;

    @Column(name = "column_name", length = 50)
    private String columnName;

    /**
     * Stored by constant name, so renaming a ColumnType constant leaves existing rows unreadable,
     * while reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "column_type", length = 20)
    private ColumnType columnType;

    @Column(name = "column_remark", length = 200)
    private String columnRemark;
}
