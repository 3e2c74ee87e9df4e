package io.gitee.lshaci.scmsaext.datapermission.config;

import cn.hutool.core.util.IdUtil;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Snowflake ID 生成器
 * 
 *
 */
public class SnowflakeGenerator implements IdentifierGenerator {

	/**
	 * 生成 ID
	 * 
	 * @param session SharedSessionContractImplementor
	 * @param object  Object
	 * @return Serializable
	 * @throws HibernateException 异常
	 */
	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) throws HibernateException {
		// The id is a Hutool snowflake id returned as a decimal string, so entities using this
		// generator need a String id column.
		return IdUtil.getSnowflakeNextIdStr();
	}
}
