package io.gitee.lshaci.scmsaext.datapermission.model.qo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpColumn;
import io.gitee.lshaci.scmsaext.jpa.dsl.AbstractDslQuery;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslCondition;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 要控制数据权限的表字段 Qo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpColumn.class)
public class SysDpColumnQo extends AbstractDslQuery {

    /** 表id */
    @DslCondition
    @NotBlank(message = "表信息不能为空")
    private String tableId;
}
