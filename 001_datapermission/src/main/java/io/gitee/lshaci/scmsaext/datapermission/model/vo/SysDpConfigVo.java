package io.gitee.lshaci.scmsaext.datapermission.model.vo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpConfig;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 资源授权 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpConfig.class)
public class SysDpConfigVo extends SysDpConfig {

    /** 表名 */
    @DslResult(fromClass = QSysDpTable.class)
    private String tableLabel;

    /** 列名 */
    @DslResult(fromClass = QSysDpColumn.class)
    private String columnLabel;
}
