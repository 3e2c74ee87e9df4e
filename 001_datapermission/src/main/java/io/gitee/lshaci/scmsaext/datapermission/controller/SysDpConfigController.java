/*
 * Serves the endpoints under /scmsaext/sysdp/config that grant, revoke and list data-permission
 * resources for an owner, delegating to SysDpConfigService. Every write endpoint carries
 * SysDpClearCache, so cached permissions are dropped after each one. The same SysDpConfigDto is
 * checked against different validation groups per endpoint: the default group for setup and
 * delAll, InsertGroup for authorize and DeleteGroup for cancel. A constraint on the DTO therefore
 * applies only where its group is named.
 */
package io.gitee.lshaci.scmsaext.datapermission.controller;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.common.model.JsonResult;
import io.gitee.lshaci.scmsaext.common.valid.group.DeleteGroup;
import io.gitee.lshaci.scmsaext.common.valid.group.InsertGroup;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpClearCache;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpTableHelper;
import io.gitee.lshaci.scmsaext.datapermission.helper.SysDpUserResourceHelper;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpConfigDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpConfigQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpConfigVo;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpConfigService;
import lombok.AllArgsConstructor;

import java.util.List;

import javax.validation.Valid;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @see SysDpConfigService
 *
 */
@RestController
@RequestMapping("/scmsaext/sysdp/config")
@AllArgsConstructor
public class SysDpConfigController {
    
    private final SysDpTableHelper sysDpTableHelper;
    
    private final SysDpUserResourceHelper sysDpUserResourceHelper;

	private final SysDpConfigService sysDpConfigService;

	/**
	 * 设置授权资源
	 * 
	 * @param dto 设置内容对象
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/setup")
	public JsonResult<Object> setup(@Valid @RequestBody SysDpConfigDto dto) {
		// Runs with default-group validation, so constraints declared only in InsertGroup or
		// DeleteGroup are not checked here.
		sysDpConfigService.setup(dto);
		return JsonResult.success("设置资源成功");
	}

	/**
	 * 授权资源
	 * 
	 * @param dto 添加内容对象
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/authorize")
	public JsonResult<Object> authorize(@Validated(InsertGroup.class) @RequestBody SysDpConfigDto dto) {
		// Only constraints in InsertGroup are checked for this body, unless that group extends the
		// default group.
		sysDpConfigService.authorize(dto);
		return JsonResult.success("添加资源成功");
	}

	/**
	 * 取消授权资源
	 * 
	 * @param dto 删除内容对象
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/cancel")
	public JsonResult<Object> cancel(@Validated(DeleteGroup.class) @RequestBody SysDpConfigDto dto) {
		sysDpConfigService.cancel(dto);
		return JsonResult.success("删除资源成功");
	}

	/**
	 * 删除所有授权资源
	 * 
	 * @param dto 删除内容对象
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/delAll")
	public JsonResult<Object> delAll(@Valid @RequestBody SysDpConfigDto dto) {
		// Only ownerType and owner are read from the body; every other field is ignored.
		sysDpConfigService.delAll(dto.getOwnerType(), dto.getOwner());
		return JsonResult.success("删除所有资源成功");
	}
	
	/**
	 * 查询配置设置信息
	 * 
	 * @param qo 请求对象
	 * @return 分页信息
	 */
	@PostMapping("/list")
	public JsonPageResult<List<SysDpConfigVo>> list(@Valid @RequestBody SysDpConfigQo qo) {
		// Returns the service's paged view objects as they come.
		return sysDpConfigService.pageByQuery2Vo(qo);
	}

}
