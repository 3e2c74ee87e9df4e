/*
 * View object for resources, queried from QSysDpResource, with tableLabel and columnLabel taken
 * from the table and column query types. optionLabel is marked ignore for the DSL result mapping.
 * optionId exposes the comma-separated option ids held in matchValue.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.vo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpResource;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpResource;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslResult;

import java.util.Arrays;
import java.util.stream.Stream;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据权限资源 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpResource.class)
public class SysDpResourceVo extends SysDpResource {

    /** 匹配方式中文 */
    public String getMatchTypeStr() {
        return getMatchType().getLabel();
    }

    /** 获取匹配值的选项id流 */
    public Stream<String> optionId() {
        // Splits on commas without trimming or blank filtering, so "a,b" gives "a" and "b", "a, b"
        // gives "a" and " b", and trailing empty parts are dropped. A null matchValue throws
        // NullPointerException.
        return Arrays.stream(getMatchValue().split(","));
    }

    /** 表名 */
    @DslResult(fromClass = QSysDpTable.class)
    private String tableLabel;

    /** 列名 */
    @DslResult(fromClass = QSysDpColumn.class)
    private String columnLabel;

    /** 列选项名称 */
    @DslResult(ignore = true)
    private String optionLabel;
}
