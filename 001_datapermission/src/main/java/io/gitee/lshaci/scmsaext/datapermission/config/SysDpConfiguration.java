/*
 * Wires the data-permission module into a Spring Boot application. It scans the module's entities,
 * repositories, services and controllers, enables JPA auditing and Querydsl queries, and binds
 * SysDpProperties. The query factory, exception handler and both helpers are defaults that step
 * aside when the application defines its own bean of that type, and both helpers are built from
 * the same bound properties. It also installs a SQL statement inspector into Hibernate's settings
 * and registers the cache-clearing aspect and SysDpUtil, none of which is conditional.
 */
package io.gitee.lshaci.scmsaext.datapermission.config;

import com.querydsl.jpa.impl.JPAQueryFactory;

import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpExceptionHandler;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpTableHelper;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpUserResourceHelper;
import io.gitee.lshaci.scmsaext.datapermission.helper.impl.SysDpTableHelperImpl;
import io.gitee.lshaci.scmsaext.datapermission.helper.impl.SysDpUserResourceHelperImpl;
import io.gitee.lshaci.scmsaext.datapermission.inspector.SysDpInspector;
import io.gitee.lshaci.scmsaext.datapermission.properties.SysDpProperties;
import io.gitee.lshaci.scmsaext.datapermission.util.SysDpUtil;
import io.gitee.lshaci.scmsaext.jpa.dsl.EnableDslQuery;
import lombok.AllArgsConstructor;

import javax.persistence.EntityManager;

import org.hibernate.cfg.AvailableSettings;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.autoconfigure.orm.jpa.HibernatePropertiesCustomizer;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableDslQuery
@EnableJpaAuditing
@EnableConfigurationProperties(SysDpProperties.class)
@EntityScan("io.gitee.lshaci.scmsaext.datapermission.entity")
@ComponentScan({ "io.gitee.lshaci.scmsaext.datapermission.service",
		"io.gitee.lshaci.scmsaext.datapermission.controller" })
@EnableJpaRepositories("io.gitee.lshaci.scmsaext.datapermission.repository")
@AllArgsConstructor
public class SysDpConfiguration {

	// Bound from configuration by EnableConfigurationProperties and passed in through the
	// Lombok-generated constructor.
	private final SysDpProperties properties;

	@Bean
	@ConditionalOnMissingBean
	public JPAQueryFactory jpaQueryFactory(EntityManager entityManager) {
		// Every query built from this factory runs on the EntityManager given here.
		return new JPAQueryFactory(entityManager);
	}

	@Bean
	@ConditionalOnMissingBean
	public SysDpExceptionHandler sysDpExceptionHandler() {
		return new SysDpExceptionHandler();
	}

	@Bean
	@ConditionalOnMissingBean
	public SysDpTableHelper sysDpTableHelper() {
		// Built from the bound properties; an application bean of type SysDpTableHelper replaces
		// this one.
		return new SysDpTableHelperImpl(properties);
	}

	@Bean
	@ConditionalOnMissingBean
	public SysDpUserResourceHelper sysDpUserResourceHelper() {
		return new SysDpUserResourceHelperImpl(properties);
	}

	@Bean
	public SysDpClearCacheAspect sysDpClearCacheAspect() {
		// The aspect's package is outside the component scan above, so this method is what puts it
		// in the context.
		return new SysDpClearCacheAspect();
	}

	// Hands every SQL statement Hibernate prepares to the data-permission inspector.
	@Bean
	public HibernatePropertiesCustomizer sysDpInspectorCustomizer() {
		// The inspector is created here rather than taken from the context, so it receives no
		// Spring injection.
		return hibernateProperties -> hibernateProperties.put(AvailableSettings.STATEMENT_INSPECTOR,
				new SysDpInspector());
	}

	@Bean
	public SysDpUtil sysDpUtil() {
		return new SysDpUtil();
	}
}
