package io.gitee.lshaci.scmsaext.datapermission.model.qo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpResource;
import io.gitee.lshaci.scmsaext.jpa.dsl.AbstractDslQuery;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslCondition;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据权限资源 Qo
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpResource.class)
public class SysDpResourceQo extends AbstractDslQuery {

    /** 表id */
    @DslCondition
    private String tableId;

    /** 列id */
    @DslCondition
    private String columnId;
}
