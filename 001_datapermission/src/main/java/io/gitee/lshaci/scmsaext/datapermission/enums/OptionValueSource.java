package io.gitee.lshaci.scmsaext.datapermission.enums;

/**
 * 选项值来源
 *
 */
public enum OptionValueSource {
    /**
     * 数据库
     */
    database,
    /**
     * spring容器-bean
     */
    springBean
}
