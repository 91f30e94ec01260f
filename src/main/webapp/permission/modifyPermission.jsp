<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>修改权限</title>
</head>
<body>
	<h2>修改权限</h2>
	<s:form action="modifyPermission_modify" namespace="/permission" method="post">
		<s:hidden name="id" />
		<p>权限名称：<s:textfield name="limitName" /></p>
		<p>URL目标：<s:textfield name="path" /></p>
		<p>显示顺序：<s:textfield name="showorder" /></p>
		<p>描述：<s:textarea name="description" /></p>
		<s:submit value="保存" />
	</s:form>
</body>
</html>
