<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>新增权限</title>
</head>
<body>
	<h2>新增权限</h2>
	<s:form action="addPermission_saveData" namespace="/permission" method="post">
		<p>上级权限ID：<s:textfield name="parentId" /></p>
		<p>所属应用：<s:select name="belongApp" list="limitApp" headerKey="-1" headerValue="请选择" /></p>
		<p>英文名称：<s:textfield name="limitEnglishName" /></p>
		<p>中文名称：<s:textfield name="limitName" /></p>
		<p>操作项：<input type="checkbox" name="leaf" value="1" /></p>
		<p>URL目标：<s:textfield name="path" /></p>
		<p>匹配模式：<s:select name="targetcompare" list="#{'0':'Equal', '1':'StartWith'}" /></p>
		<p>描述：<s:textarea name="description" /></p>
		<s:submit value="保存" />
	</s:form>
</body>
</html>
