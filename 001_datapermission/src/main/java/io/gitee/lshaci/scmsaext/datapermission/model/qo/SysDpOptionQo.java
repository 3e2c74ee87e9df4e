package io.gitee.lshaci.scmsaext.datapermission.model.qo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpOption;
import io.gitee.lshaci.scmsaext.jpa.dsl.AbstractDslQuery;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslCondition;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslMatcher;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据权限选项记录 Qo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpOption.class)
public class SysDpOptionQo extends AbstractDslQuery {

    /** 表id */
    @DslCondition
    @NotBlank(message = "表信息不能为空")
    private String tableId;

    /** 列id */
    @DslCondition
    @NotBlank(message = "列信息不能为空")
    private String columnId;

    /** 列选项label */
    @DslCondition(matcher = DslMatcher.LK)
    private String optionLabel;
}
