/*
 * Serves the endpoints under /scmsaext/sysdp/table that manage table records, delegating to
 * SysDpTableService. Add, delete and update carry SysDpClearCache, so the data-permission cache is
 * cleared after each one. List returns SysDpTable entities directly, not view objects.
 */
package io.gitee.lshaci.scmsaext.datapermission.controller;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.common.model.JsonResult;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpClearCache;
import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpTableQo;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpTableService;
import lombok.AllArgsConstructor;

import java.util.List;

import javax.validation.Valid;

import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @see SysDpTableService
 *
 */
@RestController
@RequestMapping("/scmsaext/sysdp/table")
@AllArgsConstructor
public class SysDpTableController {

	private final SysDpTableService sysDpTableService;

	/**
	 * 新增表信息
	 * 
	 * @param dto 新增数据
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/add")
	public JsonResult<Object> add(@Valid @RequestBody SysDpTableDto dto) {
		// The body is validated before this call, and the cache is cleared once add returns or
		// throws.
		sysDpTableService.add(dto);
		return JsonResult.success("添加表信息成功");
	}

	/**
	 * 删除表信息
	 * 
	 * @param id 删除的id
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/del/{id}")
	public JsonResult<Object> del(@PathVariable String id) {
		// The id is taken from the path and handed on unchanged.
		sysDpTableService.del(id);
		return JsonResult.success("删除表信息成功");
	}

	/**
	 * 修改表信息
	 * 
	 * @param dto 修改内容
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/update")
	public JsonResult<Object> update(@Valid @RequestBody SysDpTableUpdateDto dto) {
		sysDpTableService.update(dto);
		return JsonResult.success("修改表信息成功");
	}

	/**
	 * 查询表信息
	 * 
	 * @param qo 请求对象
	 * @return 分页信息
	 */
	@PostMapping("/list")
	public JsonPageResult<List<SysDpTable>> list(@RequestBody SysDpTableQo qo) {
		// The service returns a Spring Data Page of entities, and JsonResult.success wraps it into
		// the paged response, so clients see the entity fields themselves.
		Page<SysDpTable> data = sysDpTableService.pageByQuery(qo);
		return JsonResult.success(data);
	}
}
