package io.gitee.lshaci.scmsaext.datapermission.enums;

/**
 * 资源所有者类型
 *
 */
public enum OwnerType {

    /** 用户 */
    user,

    /** 角色 */
    role,

    /** 部门 */
    org
}
