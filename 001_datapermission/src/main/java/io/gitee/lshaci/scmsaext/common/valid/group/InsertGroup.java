package io.gitee.lshaci.scmsaext.common.valid.group;

/**
 * 校验分组: 新增
 */
public interface InsertGroup {

}
