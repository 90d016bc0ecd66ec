// Shared by the detail pages: the query parameters the app passes, shown as a list.
var query = new URLSearchParams(location.search);
function show(label, value) {
    if (value === null || value === undefined || String(value) === '') return;
    var dt = document.createElement('dt');
    dt.textContent = label;
    var dd = document.createElement('dd');
    dd.textContent = value;
    document.getElementById('fields').appendChild(dt);
    document.getElementById('fields').appendChild(dd);
}
function setTitle(title) {
    document.getElementById('title').textContent = title;
    document.getElementById('addcalendar').href = 'http://addcalendar?name=' + encodeURIComponent(title);
}
