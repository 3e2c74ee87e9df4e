/*
 * Clears the data-permission cache through SysDpUtil after every method annotated with
 * SysDpClearCache. It is after-advice, so it runs whether the method returns or throws.
 */
package io.gitee.lshaci.scmsaext.datapermission.config;

import io.gitee.lshaci.scmsaext.datapermission.core.SysDpClearCache;
import io.gitee.lshaci.scmsaext.datapermission.util.SysDpUtil;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/**
 * {@link SysDpClearCache} 切面
 */
@Aspect
public class SysDpClearCacheAspect {

	/**
	 * {@link SysDpClearCache} 切面
	 * 
	 * @param sysDpClearCache 注解
	 */
	@After("@annotation(sysDpClearCache)")
	public void after(SysDpClearCache sysDpClearCache) {
		SysDpUtil.clearCache();
	}
}
