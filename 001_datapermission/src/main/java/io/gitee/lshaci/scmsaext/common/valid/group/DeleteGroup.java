package io.gitee.lshaci.scmsaext.common.valid.group;

/**
 * 校验分组: 删除
 */
public interface DeleteGroup {

}
