package io.gitee.lshaci.scmsaext.datapermission.model.qo;

import io.gitee.lshaci.scmsaext.datapermission.entity.QSysDpConfig;
import io.gitee.lshaci.scmsaext.datapermission.enums.OwnerType;
import io.gitee.lshaci.scmsaext.jpa.dsl.AbstractDslQuery;
import io.gitee.lshaci.scmsaext.jpa.dsl.DslFrom;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 资源授权 Qo, 权限主体条件由服务按类型加入
 */
@Data
@EqualsAndHashCode(callSuper = true)
@DslFrom(QSysDpConfig.class)
public class SysDpConfigQo extends AbstractDslQuery {

    /** 权限主体类型 */
    private OwnerType ownerType;

    /** 权限主体 */
    private String owner;
}
