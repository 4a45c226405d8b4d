// Stand-in for the app's API and picture servers, which cannot be had here. Plain Node.js, no
// packages. stubs/hosts maps every host name the app uses to 127.0.0.1, where this listens on
// port 80 (PORT overrides it). It keeps its records in memory, built from the compact tables
// below, filters them by each query's parameters, and stores what the app posts for later reads.
// Pictures are the PNG files in stubs/pic/ and the uploads it has received.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

// ---- data ---------------------------------------------------------------------------------
const CLASS_NAMES = { 110: '狗狗', 111: '观赏鱼', 112: '鸟类', 113: '爬虫', 117: '龟类', 118: '两栖',
  119: '昆虫', 120: '多肉', 127: '猫咪', 128: '其他', 129: '其他', 130: '观赏鱼', 131: '小宠', 132: '鹦鹉' };
const PICS = ['pic/red.png', 'pic/green.png', 'pic/blue.png', 'pic/orange.png'];
const AD_TYPES = [4, 8, 9, 10, 11, 12, 13, 14, 15];
const ARTICLE_KINDS = { 3: '精选', 4: '用品', 5: '医疗', 6: '视频资讯', 7: '漫画', 8: '公益', 9: '宠物视频',
  10: '新闻', 11: '原创', 12: '人物' };
const ARTICLE_CLASSES = { 3: [110, 111, 112, 113, 127, 128], 4: [110, 111, 112, 113, 127],
  5: [110, 111, 112, 113, 127], 6: [0], 7: [0], 8: [0], 9: [0], 10: [0], 11: [0], 12: [0] };
const MERCHANT_CLASSES = [110, 111, 112, 113, 120, 127];
const GROUP_CLASSES = [110, 111, 112, 113, 127];
const ALBUMS = { 27: '哺乳动物', 28: '鸟类', 29: '爬行动物', 30: '鱼类' };
const THEMES = { 232: '萌宠主题', 234: '飞鸟主题', 235: '爬宠主题', 236: '水族主题' };
const HANDBOOK_CLASSES = [110, 127, 132, 112, 118, 117, 113, 131, 130, 119, 120, 129];
const FOOD_CLASSES = [110, 127, 112, 117, 113, 131, 111];
const PAGE = 'http://www.petapp.example/page/';

let nextId = 1000;
const db = { ads: [], articles: [], merchants: [], groups: [], wallpapers: [], subclasses: [],
  materials: [], forums: [], comments: [], users: [], pushes: [], reports: [], files: {} };
const pic = (n) => PICS[n % PICS.length];

AD_TYPES.forEach((type) => [1, 2, 3].forEach((n) => db.ads.push({ type, adposition: String(type),
  imgurl: pic(type + n), adurl: PAGE + 'ad-' + type + '-' + n, text: '广告' + type + '-' + n })));
Object.keys(ARTICLE_CLASSES).forEach((type) => ARTICLE_CLASSES[type].forEach((cls) => [1, 2].forEach((n) => {
  const id = String(nextId++);
  const title = (CLASS_NAMES[cls] || '') + ARTICLE_KINDS[type] + '文章' + n;
  db.articles.push({ type: Number(type), cls, id, exp_id: id, article_title: title, article_pic: pic(n),
    article_brief: title + '的简介', article_content: '<p>' + title + '的正文。</p>',
    static_tpl: n === 2 ? 'tpl' : '', article_kind: type, sup_id: String(cls), add_at: '2026-12-01' });
})));
[1, 2].forEach((type) => MERCHANT_CLASSES.forEach((cls) => [1, 2].forEach((n) => {
  const id = String(nextId++);
  db.merchants.push({ type: String(type), sup_id: String(cls), id,
    bussiness_name: (type === 1 ? '品牌' : '淘宝') + CLASS_NAMES[cls] + '商家' + n, bussiness_pic: pic(n),
    bussiness_url: PAGE + 'merchant-' + id, bussiness_introduce: CLASS_NAMES[cls] + '用品专卖' });
})));
GROUP_CLASSES.forEach((cls) => [1, 2].forEach((n) => {
  const id = String(nextId++);
  db.groups.push({ sup_id: String(cls), id, groupbuy_name: CLASS_NAMES[cls] + '团购' + n, groupbuy_pic: pic(n),
    groupbuy_url: PAGE + 'group-' + id, groupbuy_price_now: String(50 * n), groupbuy_price_original: String(80 * n),
    groupbuy_reputation: '好评', groupbuy_source: '宠物团' });
}));
Object.keys(ALBUMS).concat(Object.keys(THEMES)).forEach((alb) => [1, 2].forEach((n) => {
  const id = String(nextId++);
  db.wallpapers.push({ alb_id: alb, aid: alb, id, wid: id, album_name: ALBUMS[alb] || THEMES[alb],
    album_cover: pic(n), cls_id: alb, wallpaper_pic: pic(Number(alb) + n), wallpaper_pic_origin: pic(Number(alb) + n) });
}));
HANDBOOK_CLASSES.forEach((cls) => [1, 2].forEach((n) => {
  const id = String(nextId++);
  db.subclasses.push({ kind: 'handbook', sup_id: String(cls), id, subclass_name: CLASS_NAMES[cls] + '手册' + n,
    subclass_pic: pic(n) });
  [1, 2, 3].forEach((p) => db.materials.push({ sub_id: id, id: String(nextId++),
    material_name: CLASS_NAMES[cls] + '手册' + n + '第' + p + '页', material_pic: pic(p), pic_height: '300',
    material_content: CLASS_NAMES[cls] + '饲养要点' + p, material_sort: String(p) }));
}));
FOOD_CLASSES.forEach((cls) => [1, 2].forEach((n) => {
  const id = String(nextId++);
  db.subclasses.push({ kind: 'food', type: '1', sup_id: String(cls), id, subclass_name: CLASS_NAMES[cls] + '食品' + n,
    subclass_pic: pic(n) });
  [1, 2].forEach((f) => {
    const fid = String(nextId++);
    db.forums.push({ sup_id: id, id: fid, forum_name: CLASS_NAMES[cls] + '食品' + n + '推荐' + f, forum_pic: pic(f),
      forum_url: f === 1 ? PAGE + 'forum-' + fid : '', forum_source: '宠物论坛' });
  });
}));
const firstVideo = db.articles.find((a) => a.type === 9);
db.users.push({ id: String(nextId++), deviceid: 'seed', username: 'petfan', password: 'pet123', email: 'petfan@pet.example',
  nickname: '宠物达人', avatar: 'pic/orange.png' });
db.comments.push({ id: String(nextId++), vid: firstVideo.id, uid: db.users[0].id, comment: '好可爱的视频！' });

// ---- the sdk's values (util.Constant) ----------------------------------------------------
const SDK = { type: 'android', centerkey: 'pet', user: 'pet' };

// ---- helpers ------------------------------------------------------------------------------
const pick = (rows, fields) => rows.map((r) => { const o = {}; fields.forEach((f) => { o[f] = r[f] === undefined ? '' : r[f]; }); return o; });
const md5 = (s) => crypto.createHash('md5').update(s, 'utf8').digest('hex');
// JSON as the app's server writes it: slashes as \/ and non-ASCII text as \uXXXX.
const phpJson = (v) => JSON.stringify(v).replace(/\//g, '\\/')
  .replace(/[\u0080-\uffff]/g, (c) => '\\u' + c.charCodeAt(0).toString(16).padStart(4, '0'));
const result = (code, msg, data) => phpJson({ code, msg, data: data || {} });
const userById = (id) => db.users.find((u) => u.id === String(id));
const userByName = (name) => db.users.find((u) => u.username === name);
const newUser = (fields) => { const u = Object.assign({ id: String(nextId++), nickname: '', avatar: 'pic/blue.png' }, fields); db.users.push(u); return u; };

function parseBody(req, body) {
  const type = req.headers['content-type'] || '';
  const fields = {};
  const files = {};
  const m = type.match(/boundary=(?:"([^"]+)"|([^;]+))/);
  if (type.startsWith('multipart/form-data') && m) {
    const boundary = Buffer.from('--' + (m[1] || m[2]));
    let start = body.indexOf(boundary);
    while (start >= 0) {
      const next = body.indexOf(boundary, start + boundary.length);
      if (next < 0) break;
      const part = body.slice(start + boundary.length + 2, next - 2);
      const headEnd = part.indexOf('\r\n\r\n');
      const head = part.slice(0, headEnd).toString('utf8');
      const content = part.slice(headEnd + 4);
      const name = (head.match(/name="([^"]*)"/) || [])[1];
      const filename = (head.match(/filename="([^"]*)"/) || [])[1];
      if (name !== undefined) {
        if (filename !== undefined) files[name] = { filename, content };
        else fields[name] = content.toString('utf8');
      }
      start = next;
    }
  } else {
    new URLSearchParams(body.toString('utf8')).forEach((v, k) => { fields[k] = v; });
  }
  return { fields, files };
}

function storeFile(prefix, file) {
  const name = 'upload/' + prefix + path.extname(file.filename || '').toLowerCase();
  db.files[name] = file.content;
  return name;
}

// ---- the API ------------------------------------------------------------------------------
const ARTICLE_FIELDS = ['id', 'exp_id', 'article_title', 'article_pic', 'article_brief', 'article_content',
  'static_tpl', 'article_kind', 'sup_id', 'add_at'];
const methods = {
  getAdType: (q) => pick(db.ads.filter((a) => String(a.type) === q.type), ['adposition', 'imgurl', 'adurl', 'text']),
  getArticle: (q) => pick(db.articles.filter((a) => String(a.type) === q.type && (!q.id || String(a.cls) === q.id)), ARTICLE_FIELDS),
  getBussiness: (q) => pick(db.merchants.filter((b) => b.type === q.type && b.sup_id === q.id),
    ['id', 'bussiness_name', 'bussiness_pic', 'bussiness_url', 'bussiness_introduce', 'sup_id', 'type']),
  getGroupBuyInfo: (q) => pick(db.groups.filter((g) => g.sup_id === q.cls), ['id', 'sup_id', 'groupbuy_name',
    'groupbuy_pic', 'groupbuy_url', 'groupbuy_price_now', 'groupbuy_price_original', 'groupbuy_reputation', 'groupbuy_source']),
  getAlbumIndex: (q) => pick(db.wallpapers.filter((w) => w.cls_id === q.id && ALBUMS[w.cls_id]),
    ['id', 'album_name', 'album_cover', 'cls_id', 'alb_id', 'wallpaper_pic', 'wallpaper_pic_origin', 'aid', 'wid']),
  getWallpaper: (q) => pick(db.wallpapers.filter((w) => w.alb_id === q.id && THEMES[w.alb_id]),
    ['id', 'alb_id', 'wallpaper_pic', 'wallpaper_pic_origin', 'aid', 'wid']),
  getSubClass: (q) => pick(db.subclasses.filter((s) => s.sup_id === q.id && s.kind === (q.type === '1' ? 'food' : 'handbook')),
    ['id', 'subclass_name', 'subclass_pic', 'sup_id', 'type']),
  getMaterial: (q) => pick(db.materials.filter((m) => m.sub_id === q.id),
    ['id', 'material_name', 'material_pic', 'pic_height', 'material_content', 'material_sort', 'sub_id']),
  getForum: (q) => pick(db.forums.filter((f) => f.sup_id === q.id), ['id', 'forum_name', 'forum_pic', 'forum_url', 'forum_source', 'sup_id']),
  getComment: (q) => db.comments.filter((c) => c.vid === q.vid).map((c) => {
    const u = userById(c.uid) || {};
    return { id: c.id, uid: c.uid, vid: c.vid, comment: c.comment, nickname: u.nickname || '', avatar: u.avatar || '', username: u.username || '' };
  }),
  postComment: (q, f) => {
    if (!f.content || !f.vid) return { error: 'content and vid are needed' };
    const c = { id: String(nextId++), uid: f.uid || '', vid: f.vid, comment: f.content };
    db.comments.push(c);
    return { uid: c.uid, fid: c.id, vid: c.vid, comment: c.comment };
  },
  fastLogin: (q, f) => {
    if (!f.deviceid || f.token !== md5('deviceid' + f.deviceid + 'methodfastLogin')) return { error: 'bad token' };
    let u = db.users.find((x) => x.deviceid === f.deviceid);
    if (!u) { u = newUser({ deviceid: f.deviceid }); u.username = 'pet' + u.id; u.nickname = '宠物爱好者' + u.id; }
    return { id: u.id, deviceid: u.deviceid, avatar: u.avatar, nickname: u.nickname, username: u.username };
  },
  updateUser: (q, f, files) => {
    const u = userById(f.uid);
    if (!u) return { code: 0, msg: 'no such user' };
    if (f.nickname) u.nickname = f.nickname;
    if (files.file) u.avatar = storeFile('avatar-' + u.id + '-' + Date.now(), files.file);
    return { code: 1, msg: 'ok', avatar: u.avatar, nickname: u.nickname };
  },
  uploadVideo: (q, f, files) => {
    if (!f.title || !files.file) return { code: 0, msg: '标题和视频都不能为空' };
    const id = String(nextId++);
    const video = storeFile('video-' + id, files.file);
    db.articles.push({ type: 9, cls: 0, id, exp_id: id, article_title: f.title, article_pic: PICS[0],
      article_brief: f.title, article_content: 'http://img.petapp.example/' + video, static_tpl: '', article_kind: '9',
      sup_id: '0', add_at: new Date().toISOString().slice(0, 10) });
    return { code: 1, msg: '上传成功', id };
  },
};

// The sdk's multipart calls to /API/? (HttpAPI), chosen by mod and ac.
function sdkCall(f) {
  if (f.type !== SDK.type || f.centerkey !== SDK.centerkey || f.user !== SDK.user) return result(0, '参数错误');
  if (f.mod === 'push') {
    if (!f.uid || !f.Cdata) return result(2, '没有推送数据');
    db.pushes.push({ uid: f.uid, Cdata: f.Cdata });
    return result(1, '推送已登记', { uid: f.uid, Cdata: f.Cdata });
  }
  if (f.mod === 'feedback' && f.ac === 'errorreport') {
    if (!f.content) return result(0, '内容不能为空');
    db.reports.push({ content: f.content, memberid: f.memberid });
    return result(1, '反馈已收到');
  }
  if (f.mod !== 'member') return result(0, '未知请求');
  const account = (u) => ({ uid: u.id, username: u.username, email: u.email || '' });
  const u = userByName(f.username);
  switch (f.ac) {
    case 'autoregister': {
      const nu = newUser({ signid: f.signid, typeid: f.typeid, password: crypto.randomBytes(4).toString('hex') });
      nu.username = 'pet' + nu.id;
      return result(1, '注册成功', Object.assign(account(nu), { password: nu.password }));
    }
    case 'register':
      if (!f.username || !f.password) return result(0, '用户名和密码不能为空');
      if (u) return result(0, '用户名已存在');
      if (f.password !== f.password2) return result(0, '两次密码不一致');
      return result(1, '注册成功', account(newUser({ username: f.username, password: f.password, email: f.email, typeid: f.typeid })));
    case 'login':
      if (!u) return result(2, '用户不存在');
      return u.password === f.password ? result(1, '登录成功', account(u)) : result(0, '密码错误');
    case 'linkaccount':
      if (u && u.password !== f.password) return result(0, '密码错误');
      if (!u && f.password !== f.password2) return result(0, '两次密码不一致');
      return result(1, '绑定成功', account(Object.assign(u || newUser({ username: f.username, password: f.password, email: f.email }), { signid: f.signid })));
    case 'getpassword':
      if (!u) return result(2, '用户不存在');
      return u.email === f.email ? result(1, '密码已发送到邮箱', { username: u.username, email: u.email }) : result(0, '用户名与邮箱不匹配');
    case 'modfpasswd': {
      const mu = userById(f.uid);
      if (!mu) return result(2, '用户不存在');
      if (mu.password !== f.oldpassword) return result(0, '原密码错误');
      if (f.password !== f.password2) return result(0, '两次密码不一致');
      mu.password = f.password;
      return result(1, '密码已修改', account(mu));
    }
    default:
      return result(0, '未知请求');
  }
}

function page(name) {
  return '<!DOCTYPE html><html><head><meta charset="utf-8"><title>' + name + '</title></head><body><h1>' + name + '</h1></body></html>';
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const url = new URL(req.url, 'http://localhost');
    const send = (status, type, body) => { res.writeHead(status, { 'Content-Type': type }); res.end(body); };
    if (url.pathname.startsWith('/API/')) {
      const q = Object.fromEntries(url.searchParams);
      const { fields, files } = parseBody(req, Buffer.concat(chunks));
      if (!q.method) return send(200, 'application/json', sdkCall(fields));
      const handler = methods[q.method];
      if (!handler) return send(404, 'application/json', phpJson({ error: 'unknown method ' + q.method }));
      const out = handler(q, fields, files);
      if (out && out.error) return send(400, 'application/json', phpJson(out));
      return send(200, 'application/json', phpJson(out));
    }
    if (url.pathname.startsWith('/page/')) return send(200, 'text/html; charset=utf-8', page(url.pathname.slice(6)));
    const name = decodeURIComponent(url.pathname.slice(1));
    if (db.files[name]) return send(200, 'application/octet-stream', db.files[name]);
    const file = path.join(__dirname, 'pic', path.basename(name));
    if (name.startsWith('pic/') && fs.existsSync(file)) return send(200, 'image/png', fs.readFileSync(file));
    send(404, 'text/plain', 'not found');
  });
});

server.on('error', (e) => {
  if (e.code === 'EADDRINUSE') { console.log('stand-in server: port already in use, keeping the running one'); process.exit(0); }
  throw e;
});
server.listen(Number(process.env.PORT) || 80, '127.0.0.1', () => console.log('stand-in server listening on port', server.address().port));
