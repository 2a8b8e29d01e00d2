// The policy pages' functions, which PrivacyActivity calls once a page has loaded.
function fill(cls, text) {
  var nodes = document.getElementsByClassName(cls);
  for (var i = 0; i < nodes.length; i++) nodes[i].textContent = text;
}
function setCompany(name) { fill("company", name); }
function textModify(appName) { fill("app", appName); }
function setVipContent(text) { fill("vip", text); }
function setNotice(text) { fill("notice", text); }
