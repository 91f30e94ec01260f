/*
 * Test base that runs Struts actions against mock servlet objects and parses their JSON answers;
 * sql writes fixture rows straight through DBConnection.
 */
package com.obdarix.web;

import com.obdarix.assembly.basic.database.DBConnection;

import com.opensymphony.xwork2.ActionContext;

import net.sf.json.JSONObject;

import org.apache.struts2.dispatcher.PrepareOperations;
import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * 测试基类：按struts.xml执行Action，读取JSON结果
 */
public abstract class ActionTestCase extends StrutsJUnit4TestCase<Object> {

	/**
	 * 以新的请求执行Action，参数按名、值成对给出，返回响应内容
	 */
	protected String run(String uri, String... params) throws Exception {
		// Fresh request and response objects keep the parameters and output of earlier calls out
		// of this one.
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		// 与过滤器一样，每个请求使用新的ActionContext
		ActionContext.clear();
		new PrepareOperations(dispatcher).createActionContext(request, response);
		// params alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException
		// at the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		return executeAction(uri);
	}

	protected JSONObject runJson(String uri, String... params) throws Exception {
		return JSONObject.fromObject(run(uri, params));
	}

	/**
	 * 结果中的code
	 */
	protected String code(String uri, String... params) throws Exception {
		return runJson(uri, params).getString("code");
	}

	/**
	 * 直接写入测试数据
	 */
	protected static void sql(String sql, Object... params) throws Exception {
		DBConnection.update(sql, params);
	}
}
