/*
 * Gives Struts actions a way to answer with JSON: printString wraps a code and a message into one
 * object, and write sends any JSON text through the current servlet response.
 */
package com.obdarix.actionapi.basic.baseclasses;

import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;

/**
 * 以JSON返回操作结果的Action基类
 */
public class ResultOperateAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * 输出 {"code":…,"message":…}
	 */
	protected void printString(String code, String message) {
		JSONObject obj = new JSONObject();
		obj.put("code", code);
		obj.put("message", message);
		write(obj.toString());
	}

	/**
	 * 以UTF-8输出JSON文本；只刷新不关闭，同一请求可以多次输出
	 */
	protected void write(String json) {
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		try {
			PrintWriter out = response.getWriter();
			out.write(json);
			// Flushing rather than closing keeps the writer open, so a later write in the same
			// request appends another JSON text to the body.
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
