/*
 * Serves the REST endpoints under /scmsaext/sysdp/column for column definitions, each delegating
 * to SysDpColumnService. Add, delete and update carry SysDpClearCache, so the aspect clears the
 * data-permission cache after each one. The type and list calls only read.
 */
package io.gitee.lshaci.scmsaext.datapermission.controller;

import io.gitee.lshaci.scmsaext.common.model.JsonPageResult;
import io.gitee.lshaci.scmsaext.common.model.JsonResult;
import io.gitee.lshaci.scmsaext.common.model.LabelValue;
import io.gitee.lshaci.scmsaext.datapermission.core.SysDpClearCache;
import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpColumnAddDto;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpColumnUpdateDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpColumnQo;
import io.gitee.lshaci.scmsaext.datapermission.model.vo.SysDpColumnVo;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpColumnService;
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
 * @see SysDpColumnService
 *
 */
@RestController
@RequestMapping("/scmsaext/sysdp/column")
@AllArgsConstructor
public class SysDpColumnController {

	private final SysDpColumnService sysDpColumnService;

	/**
	 * 获取字段类型
	 * 
	 * @return LabelValue 列表
	 */
	@GetMapping("/type")
	public JsonResult<List<LabelValue>> type() {
		// Each ColumnType becomes a pair of its label and its constant name, in declaration order,
		// so the value a client gets back is name().
		List<LabelValue> data = Arrays.stream(ColumnType.values()).map(ct -> LabelValue.of(ct.getLabel(), ct.name()))
				.collect(Collectors.toList());
		return JsonResult.success(data);
	}

	/**
	 * 新增表列
	 * 
	 * @param dto 新增数据
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/add")
	public JsonResult<Object> add(@Valid @RequestBody SysDpColumnAddDto dto) {
		// Bean validation runs while the body is resolved, so an invalid body fails before this
		// method runs and the cache is not cleared.
		sysDpColumnService.add(dto);
		return JsonResult.success("添加列信息成功");
	}

	/**
	 * 删除表列
	 * 
	 * @param id 删除的id
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/del/{id}")
	public JsonResult<Object> del(@PathVariable String id) {
		// The path id goes to the service unchecked; what happens for an unknown id is left to the
		// service.
		sysDpColumnService.del(id);
		return JsonResult.success("删除列信息成功");
	}

	/**
	 * 修改表列
	 * 
	 * @param dto 修改内容
	 * @return 结果
	 */
	@SysDpClearCache
	@PostMapping("/update")
	public JsonResult<Object> update(@Valid @RequestBody SysDpColumnUpdateDto dto) {
		sysDpColumnService.update(dto);
		return JsonResult.success("修改列信息成功");
	}

	/**
	 * 查询表列信息
	 * 
	 * @param qo 请求对象
	 * @return 分页信息
	 */
	@PostMapping("/list")
	public JsonPageResult<List<SysDpColumnVo>> list(@Valid @RequestBody SysDpColumnQo qo) {
		// The service builds the paged response itself, already converted to view objects.
		return sysDpColumnService.pageByQuery2Vo(qo);
	}
}
