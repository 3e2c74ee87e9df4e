/*
 * Serves the endpoints under /scmsaext/sysdp/resource that manage data-permission resource
 * settings, delegating each call to SysDpResourceService. matchType lists the MatchType constants
 * for clients to choose from. Update carries SysDpClearCache, so the aspect clears the cache after
 * it, including when it throws.
 */
package io.gitee.lshaci.scmsaext.datapermission.controller;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.common.model.JsonResult;
import io.gitee.lshaci.scmsaext.common.model.LabelValue;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpClearCache;
import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpResourceUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpResourceQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpResourceVo;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpResourceService;
import lombok.AllArgsConstructor;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @see SysDpResourceService
 *
 */
@RestController
@RequestMapping("/scmsaext/sysdp/resource")
@AllArgsConstructor
public class SysDpResourceController {

	private final SysDpResourceService sysDpResourceService;
	
	/**
	 * 获取匹配类型
	 * 
	 * @return LabelValue 列表
	 */
	@GetMapping("/matchType")
	public JsonResult<List<LabelValue>> matchType() {
		// The label is what a user sees; the value is the constant's name(), in declaration order.
		List<LabelValue> data = Arrays.stream(MatchType.values()).map(mt -> LabelValue.of(mt.getLabel(), mt.name()))
				.collect(Collectors.toList());
		return JsonResult.success(data);
	}

	/**
	 * 新增数据权限配置信息
	 * 
	 * @param dto 新增数据
	 * @return 结果
	 */
	@PostMapping("/add")
	public JsonResult<Object> add(@Valid @RequestBody SysDpResourceAddDto dto) {
		// The body is bean-validated before this line runs, so a failing body never reaches the
		// service.
		sysDpResourceService.add(dto);
		return JsonResult.success("添加资源成功");
	}

	/**
	 * 删除数据权限配置信息
	 * 
	 * @param id 删除的id
	 * @return 结果
	 */
	@PostMapping("/del/{id}")
	public JsonResult<Object> del(@PathVariable String id) {
		// The id comes from the path and is passed on as given.
		sysDpResourceService.del(id);
		return JsonResult.success("删除资源成功");
	}

	/**
	 * 修改数据权限配置信息
	 * 
	 * @param dto 修改内容
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/update")
	public JsonResult<Object> update(@Valid @RequestBody SysDpResourceUpdateDto dto) {
		// The cache is cleared whether this update succeeds or fails, since the aspect's advice is
		// after-advice.
		sysDpResourceService.update(dto);
		return JsonResult.success("修改资源成功");
	}

	/**
	 * 查询数据权限配置信息
	 * 
	 * @param qo 请求对象
	 * @return 分页信息
	 */
	@PostMapping("/list")
	public JsonPageResult<List<SysDpResourceVo>> list(@RequestBody SysDpResourceQo qo) {
		// The query object carries no @Valid, so its constraints are not checked before the
		// service runs.
		return sysDpResourceService.pageByQuery2Vo(qo);
	}
}
