package io.gitee.lshaci.scmsaext.datapermission.model.vo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpOption;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpOption;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据权限选项记录 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpOption.class)
public class SysDpOptionVo extends SysDpOption {

    /** 表名 */
    @DslResult(fromClass = QSysDpTable.class)
    private String tableLabel;

    /** 列名 */
    @DslResult(fromClass = QSysDpColumn.class)
    private String columnLabel;
}
