package io.gitee.lshaci.scmsaext.datapermission.config;

/**
 * 系统数据权限常量类
 * 
 *
 */
public class SysDpConstant {

	/**
	 * 系统数据权限 - 表名
	 */
	public static final String SYS_DP_TABLE = "sys_dp_table";

	/**
	 * 系统数据权限 - 列名
	 */
	public static final String SYS_DP_COLUMN = "sys_dp_column";

	/**
	 * 系统数据权限 - 可选数据离散值
	 */
	public static final String SYS_DP_OPTION = "sys_dp_option";

	/**
	 * 系统数据权限 - 数据权限配置信息
	 */
	public static final String SYS_DP_RESOURCE = "sys_dp_resource";

	/**
	 * 数据权限设置信息 - 用户授权信息
	 */
	public static final String SYS_DP_CONFIG = "sys_dp_config";

	/**
	 * 值为 1
	 */
	public static final String VALUE_ONE = "1";

	/**
	 * 字段名全量
	 */
	public static final String COLUMN_NAME_ALL = "1";

	/**
	 * 选项名全部
	 */
	public static final String LABEL_NAME_ALL = "全部";

	/**
	 * 请勿操作
	 */
	public static final String DO_NOT_OPERATE = "请勿操作";

}
