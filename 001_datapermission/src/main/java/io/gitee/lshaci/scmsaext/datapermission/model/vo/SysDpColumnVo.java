/*
 * Extends the column entity as a view object for DSL queries that read from QSysDpColumn.
 * tableLabel is filled from the table entity's "tableLabel" field, and getColumnTypeStr turns the
 * column type into its display label.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.vo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpColumn;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 要控制数据权限的表字段 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpColumn.class)
public class SysDpColumnVo extends SysDpColumn {

    /** 列类型 */
    public String getColumnTypeStr() {
        // getColumnType() must not be null, or this getter throws NullPointerException when it is
        // called.
        return getColumnType().getLabel();
    }

    /** 表名 */
    @DslResult(field = "tableLabel", fromClass = QSysDpTable.class)
    private String tableLabel;
}
