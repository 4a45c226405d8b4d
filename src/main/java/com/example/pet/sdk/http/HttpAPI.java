/*
 * Collects request parameters for a set of server calls and hands each call to an HttpWorkTask.
 * The constructor stores one HttpCallBackIF. Each public request method builds a fresh HashMap,
 * adds its own keys and passes the map, with an id from HttpURLAndAPIId, to one of the two
 * startHttpWorkTask overloads. Every request method except getShuffling begins with the keys type,
 * mod, centerkey and user. The overloads create the task with the stored callback, record it in
 * mHttpWorkTasks and start it, which lets clearCallBack reach every task this instance made. A
 * private helper writes a Bitmap into an upload folder and returns the resulting File.
 */
package com.example.pet.sdk.http;

import android.graphics.Bitmap;

import com.example.pet.sdk.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request issued through one instance creates a new task, and all of those tasks get the
 * same HttpCallBackIF. A method can be called any number of times; each call builds its own map,
 * so parameters never leak from one request into the next.
 */
public class HttpAPI {

    /**
     * Assigned only in the constructor and never reassigned in this class. Because clearCallBack
     * works on the tasks and not on this field, a request method called after clearCallBack still
     * passes this callback to the new task.
     */
    private HttpCallBackIF mHttpCallBackIF = null;

    /** Every task this instance started, so clearCallBack reaches those still running. */
    private final List<HttpWorkTask> mHttpWorkTasks = new ArrayList<HttpWorkTask>();

    // 在需要的东西中使用，传入回调IF即可
    public HttpAPI(HttpCallBackIF httpCallBackIF) {
        // Nothing here checks the argument. A null callback is stored as is and passed unchanged
        // to every task built later.
        this.mHttpCallBackIF = httpCallBackIF;
    }

    /**
     * 在外面销毁界面或者不在需要当前网络请求回调处理事件时调用此方法
     */
    public void clearCallBack(){
        // Every task started so far loses its callback. Before the first request this does nothing.
        for (HttpWorkTask task : mHttpWorkTasks) {
            task.clearCallBack();
        }
    }

    /**
     * 创建并启动请求线程
     * @param apiId API编号
     * @param isRefresh 是否为刷新请求
     * @param isLoadMore 是否为加载更多请求
     * @param paramMap 不含有文件的参数列表
     * @param fileParamMap 文件参数列表
     */
    private void startHttpWorkTask(int apiId, boolean isRefresh, boolean isLoadMore, Map<String, Object> paramMap, Map<String, File> fileParamMap){
        // Builds and starts the task at once. A null fileParamMap means the request has no file
        // part. The public methods pass isShowLDialog and isCancel into the isRefresh and
        // isLoadMore positions, or fixed false values.
        HttpWorkTask task = new HttpWorkTask(apiId, isRefresh, isLoadMore, paramMap, fileParamMap, this.mHttpCallBackIF);
        // Nothing in this class removes entries from the list. It keeps finished tasks as well as
        // running ones, so a later clearCallBack call visits all of them.
        mHttpWorkTasks.add(task);
        // The task is started immediately. The request method returns nothing, so any result has
        // to reach the caller through the callback given to the task.
        task.start();
    }

    /**
     * Same steps as the overload above, plus a search flag passed to the task. Only the search
     * variants of getNewsList and getArchivesList, and getFilter, call this overload.
     */
    private void startHttpWorkTask(int apiId, boolean isRefresh, boolean isLoadMore, boolean search, Map<String, Object> paramMap, Map<String, File> fileParamMap){
        // The constructor takes apiId, isRefresh, isLoadMore, search and then the two maps. All
        // three flags are boolean, so swapping them would still compile and would send the wrong
        // flag without any error.
        HttpWorkTask task = new HttpWorkTask(apiId, isRefresh, isLoadMore,search ,paramMap, fileParamMap, this.mHttpCallBackIF);
        mHttpWorkTasks.add(task);
        task.start();
    }

    // 请求首页轮播图列表
    public void getShuffling(String method, String type) {
        // Only this request omits centerkey and user; it sends just method and type.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("method", method);
        paramMap.put("type", type);
        // Both flags are fixed to false and there is no file map, so callers cannot choose any
        // task behaviour for this request.
        startHttpWorkTask(HttpURLAndAPIId.SHUFFLING.apiId, false, false, paramMap, null);
    }

    //普通新闻列表数据
    public void getNewsList(String type, String mod, String centerkey,String user, int typeid, int pageNum, boolean isShowLDialog, boolean isCancel) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Each value goes in under its literal key. A null String argument is stored as a null
        // value, because HashMap accepts nulls.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        // typeid is an int here and is autoboxed to Integer. The search overload and
        // getArchivesList put typeid as a String, so the map's value type depends on which
        // overload the caller uses.
        paramMap.put("typeid", typeid);
        // The page number is passed on unchanged. Nothing here rejects 0 or negative values.
        paramMap.put("page",pageNum);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETNEWSLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //搜索查询数据
    public void getNewsList(String type, String mod, String centerkey, String user, String typeid, String Keys, String ac,
                            int pageNum, boolean isShowLDialog, boolean isCancel,boolean search) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // The key set matches the plain getNewsList, with ac added and typeid taken as a String.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("typeid", typeid);
        // ac is always added, even when it is null, unlike keys just below, which is dropped for
        // an empty string.
        paramMap.put("ac",ac);
        paramMap.put("page",pageNum);
        // keys is left out only when Keys equals the empty string. For example, "" sends no keys
        // entry and "abc" sends keys=abc. A null Keys also passes the check, because
        // "".equals(null) is false, so it adds keys with a null value.
        if(!("").equals(Keys)){
            paramMap.put("keys",Keys);
        }
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETNEWSLIST.apiId, isShowLDialog, isCancel, search, paramMap, null);
    }


    /**
     * Targets the same GETNEWSLIST API id as getNewsList, but identifies the list through a
     * different key.
     */
    public void getConNewsList(String type, String mod, String centerkey, String user,int nid, int pageNum, boolean isShowLDialog, boolean isCancel){
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        // The nid argument is sent under the key conferid, not nid. A caller reading the parameter
        // name could otherwise expect a nid entry.
        paramMap.put("conferid",nid);
        paramMap.put("page",pageNum);
        startHttpWorkTask(HttpURLAndAPIId.GETNEWSLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }


    // 获取新闻详情
    public void getNews(String type, String mod, String centerkey, String user, String ac ,int nid, boolean isShowLDialog) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Builds a single detail request with no page key.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        // Only the first flag comes from the caller; the second is always false for this request.
        paramMap.put("nid",nid);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETNEWS.apiId, isShowLDialog, false, paramMap, null);
    }

    // 获取评论列表
    public void getCommentList(String type, String mod, String centerkey, String user,int nid, int pageNum, boolean isShowLDialog, boolean isCancel) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Paged list keyed by the news item.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        // Here the item id goes out as newsid. getGoodPoint and addComment use the same key.
        paramMap.put("newsid",nid);
        paramMap.put("page", pageNum);

        // Both caller flags are passed straight through, as in the other paged list methods.
        startHttpWorkTask(HttpURLAndAPIId.GETCOMMENTLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    // 点赞
    public void getGoodPoint(String type, String mod, String centerkey, String user, int commentid, String ac, int memberid, int nid){
        // A single action with no paging, so both task flags are fixed to false.
        Map<String,Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        // The last parameter, nid, is stored as newsid, while commentid carries its own key. The
        // parameter order differs from the put order, which makes no difference to a HashMap.
        paramMap.put("newsid",nid);
        paramMap.put("commentid",commentid);
        paramMap.put("ac",ac);
        // memberid is an int and is autoboxed to Integer in the Object-valued map.
        paramMap.put("memberid", memberid);

        startHttpWorkTask(HttpURLAndAPIId.GETGOODPOINT.apiId, false, false, paramMap, null);
    }

    // 添加评论
    public void addComment(String type, String mod, String centerkey,String user, int nid, String ac, String comment, String fromid, int memberid, int pid)
    {
        // Same shape as errorReport, except that the item id is sent here as newsid, whereas
        // errorReport sends it as nid.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("newsid",nid);
        paramMap.put("ac",ac);
        paramMap.put("memberid", memberid);
        // The comment text goes out under the key content, and fromid comes from the caller.
        // addGuestbook fixes fromid to the literal "android" instead.
        paramMap.put("content", comment);
        paramMap.put("fromid", fromid);
        // pid is always included; nothing here treats 0 specially, so a pid of 0 is sent as 0.
        paramMap.put("pid", pid);
        startHttpWorkTask(HttpURLAndAPIId.ADDCOMMENT.apiId, false, false, paramMap, null);
    }

    // 登录
    public void login(String type,String mod,String centerkey,String user,String other,String otherid, String otherusername,String profileImage,String gender, String aboutMe){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // All ten parameters are Strings and are put unchanged, nulls included.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("other",other);
        paramMap.put("otherid",otherid);
        paramMap.put("otherusername",otherusername);
        // profileImage is an ordinary string value in the parameter map, not a file part. Only
        // attest and upUsercenter pass a non-null file map.
        paramMap.put("profileImage",profileImage);
        paramMap.put("gender",gender);
        paramMap.put("aboutMe",aboutMe);
        startHttpWorkTask(HttpURLAndAPIId.LOGIN.apiId, false, false, paramMap, null);
    }

    // 认证
    public void attest(String type,String mod,String centerkey,String user,String memberid,String truename,String duty,String companyname,String province,String city,String area,
                       String address,String email,String phone,File file){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Every text field of the form goes into the plain map; the file travels separately below.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        // memberid is a String in this method, while getUsercenter and upUsercenter take it as an
        // int.
        paramMap.put("memberid",memberid);
        paramMap.put("truename",truename);
        paramMap.put("duty",duty);
        paramMap.put("companyname",companyname);
        paramMap.put("province",province);
        paramMap.put("city",city);
        paramMap.put("area",area);
        paramMap.put("address",address);
        paramMap.put("email",email);
        paramMap.put("phone",phone);

        // The file goes in its own map under the key resource. This non-null map is what tells
        // startHttpWorkTask that the request carries a file.
        Map<String, File> filePaMap = new HashMap<String, File>();
        // A null file argument is still stored under resource. The file map therefore always has
        // one entry, whether or not a real file was given.
        filePaMap.put("resource",file);
        // Both task flags are false for this upload.
        startHttpWorkTask(HttpURLAndAPIId.ATTEST.apiId, false, false, paramMap, filePaMap);
    }


    //普通资料库列表数据
    public void getArchivesList(String type, String mod, String centerkey,String user, String typeid, int pageNum, String Keys, boolean isShowLDialog, boolean isCancel) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // typeid is a String for the archive lists.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("typeid", typeid);
        paramMap.put("page",pageNum);
        // Same rule as the search news list: an empty Keys omits the entry, and null or any other
        // value is stored.
        if(!("").equals(Keys)){
            paramMap.put("keys",Keys);
        }
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ARCHIVESLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    /**
     * Builds exactly the same map as the overload above. The only difference is the search flag,
     * which goes to the six-argument startHttpWorkTask.
     */
    public void getArchivesList(String type, String mod, String centerkey,String user, String typeid, int pageNum, String keys, boolean isShowLDialog, boolean isCancel,boolean search) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("typeid", typeid);
        paramMap.put("page", pageNum);
        // The lowercase keys parameter follows the same empty-string test: "" omits it, and "abc"
        // or null is put.
        if(!("").equals(keys)){
            paramMap.put("keys",keys);
        }

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ARCHIVESLIST.apiId, isShowLDialog, isCancel, search,  paramMap, null);
    }


    // 获取咨讯详情
    public void getArchives(String type, String mod, String centerkey, String user, String ac, String typeid,int nid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type",type);
        // A detail request, so there is no page key and both flags are fixed to false.
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        // typeid is sent together with nid, unlike getNews, which identifies its item by nid
        // alone.
        paramMap.put("typeid",typeid);
        paramMap.put("ac", ac);
        paramMap.put("nid", nid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ARCHIVES.apiId, false, false, paramMap, null);
    }


    //收藏列表
    public void getCollectList(String type, String mod, String centerkey,String user, int page,int uid, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Paged list filtered by uid. Both ints are boxed before going into the map.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);
        paramMap.put("uid",uid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.COLLECTLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }


    //增加收藏
    public  void addCollect(String type, String mod, String centerkey,String user, String ac, int uid, int typeid , int mid ){
        // addCollect and delCollect put identical keys and differ only in API id, so ac and the id
        // together tell the two apart.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        paramMap.put("typeid",typeid);
        // mid, typeid and uid are all ints and are sent even when they are 0.
        paramMap.put("mid",mid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDCOLLECT.apiId, false, false, paramMap, null);
    }

    //删除收藏
    public  void delCollect(String type, String mod, String centerkey,String user, String ac, int uid, int typeid , int mid ){
        // Mirror of addCollect; only ADDCOLLECT versus DELCOLLECT changes.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        paramMap.put("typeid",typeid);
        paramMap.put("mid",mid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.DELCOLLECT.apiId, false, false, paramMap, null);
    }



    //足迹列表
    public void getVistList(String type, String mod, String centerkey,String user, int page,int uid, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Same keys as getCollectList and getMessageList; only the API id separates them.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);
        paramMap.put("uid",uid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.VISTLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }


    //增加足迹
    public void addVist(String type, String mod, String centerkey,String user, String ac, int uid, int  companyid , int vuid  ){
        // uid is always sent, while companyid and vuid are sent only when non-zero.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        // Zero means absent here. For example, companyid 12 with vuid 0 sends companyid=12 and no
        // vuid key, and both zero sends neither. Only 0 is tested, so negative ids are still sent.
        if(!(companyid==0)){
            paramMap.put("companyid",companyid); //展商ID
        }
        // Tested separately from companyid, so both keys can be present in one request.
        if(!(vuid==0)){
            paramMap.put("vuid",vuid); //用户ID
        }


        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDVIST.apiId, false, false, paramMap, null);
    }


    //删除足迹
    public  void delVist(String type, String mod, String centerkey,String user, String ac, int uid, int  companyid , int vuid  ){
        // Applies the same zero-means-absent rule as addVist, with the DELVIST id.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        // A zero companyid is left out, and any other value, negative included, is put.
        if(!(companyid == 0)){
            paramMap.put("companyid",companyid);
        }
        // Same test for vuid.
        if(!(vuid == 0)){
            paramMap.put("vuid",vuid);
        }

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.DELVIST.apiId, false, false, paramMap, null);
    }

    //私信列表
    public void getMessageList(String type, String mod, String centerkey,String user, int page,int uid, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // A paged list by uid, with the same four leading keys as the other lists.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);
        paramMap.put("uid",uid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.MESSAGELIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //私信详情
    public void getMessage(String type, String mod, String centerkey,String user, String ac, int uid , int userid , int page , boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Sends both uid and userid, so the server receives two separate member ids plus a page
        // number.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid", uid);
        paramMap.put("userid", userid);
        // The page key lets this detail request be fetched in pages, and the caller's flags are
        // passed on.
        paramMap.put("page", page);


        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.MESSAGE.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //发布私信
    public void addMessage(String type, String mod, String centerkey,String user, String ac, int userid , int  uid , String typeid, String content){
        // Here typeid is a String and the message body goes out as content.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        // userid and uid are both ints; their parameter order differs from the put order, which a
        // HashMap ignores.
        paramMap.put("userid",userid);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        paramMap.put("typeid",typeid);
        paramMap.put("content",content);



        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDMESSAGE.apiId, false, false, paramMap, null);
    }

    //更新未读消息
    public void upMessage(String type, String mod, String centerkey,String user, String ac, int uid , int  userid ){
        // Carries only uid and userid beyond the common keys, with both flags false.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        paramMap.put("userid",userid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.UPMESSAGE.apiId, false, false, paramMap, null);
    }

    //添加推送
    public void addPush(String type, String mod, String centerkey,String user, int uid, String cData){
        // Takes a single member id and a string payload.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("uid",uid);
        // The key is written Cdata with a capital C, while the parameter is cData. The server
        // receives the key exactly as it is spelled here.
        paramMap.put("Cdata",cData);


        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDPUSH.apiId, false, false, paramMap, null);
    }


    //会议列表
    public void getConferenceList(String type, String mod, String centerkey,String user, int page,int sort, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // sort is an int passed unchanged together with page.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);
        paramMap.put("sort",sort);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONFERENCELIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //会议详情
    public void getConference(String type, String mod, String centerkey,String user, String ac, int nid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // A single conference detail by nid, with no paging.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("nid",nid);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONFERENCE.apiId, false, false, paramMap, null);
    }

    //会议公告
    public void getConNotice(String type, String mod, String centerkey, String user, String ac, int nid, int page,boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Uses the seven keys that every conference sub-list shares: the four common keys plus ac,
        // nid and page.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);
        paramMap.put("page", page);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONNOTICE.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //会议分享
    public void getConferenceShare(String type, String mod, String centerkey, String user, String tripsign, int conferid, int uid, String myname, String companyname, String text) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Sends the share form fields. conferid and uid are boxed ints, and the text fields are
        // put even when null.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("tripsign", tripsign);
        paramMap.put("conferid",conferid);
        paramMap.put("uid",uid);
        paramMap.put("myname",myname);
        paramMap.put("companyname",companyname);
        paramMap.put("text",text);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONFERENCESHARE.apiId, false, false, paramMap, null);
    }

    //会议活动
    public void getConActivity(String type, String mod, String centerkey, String user, String ac, int nid, int page,boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // getConNotice, getConActivity, getConDownload, getConPerson and getConCompany build
        // identical maps. Only the API id tells the server which list is wanted.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONACTIVITY.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //会议活动详情
    public void getConInfoActivity(String type, String mod, String centerkey, String user, String ac, int nid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Same keys as getConference, but sent to a different API id.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("nid",nid);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONINFOACTIVITY.apiId, false, false, paramMap, null);
    }

    //会议下载
    public void getConDownload(String type, String mod, String centerkey, String user, String ac, int nid, int page,boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // The conference downloads list uses the shared seven-key map.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONDOWNLOAD.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //参会人物
    public void getConPerson(String type, String mod, String centerkey, String user, String ac, int nid, int page,boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // The participant list uses the shared seven-key map.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONPERSON.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //参会企业
    public void getConCompany(String type, String mod, String centerkey, String user, String ac, int nid, int page,boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // The company list uses the shared seven-key map.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCONCOMPANY.apiId, isShowLDialog, isCancel, paramMap, null);
    }


    // 获取互动
    public void getInteractive(String type, String mod, String centerkey, String user, int nid, int memberid, int page, boolean isShowLDialog, boolean isCancel) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type",type);
        // Sends memberid and nid together with page, and the caller's flags are passed on.
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("memberid",memberid);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETINTERACTIVE.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //签到列表
    public void getSignList(String type, String mod, String centerkey, String user,int nid, int page, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // getSignList, getAboutConference and getAttentionList put the same keys (nid and page)
        // and differ only in API id.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETSIGNLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //签到
    public void addSign(String type, String mod, String centerkey, String user, String ac ,int uid, int nid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // A single sign action for uid on nid, with both flags false.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("uid",uid);
        paramMap.put("nid",nid);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDSIGN.apiId, false, false, paramMap, null);
    }

    //相关会议
    public void getAboutConference(String type, String mod, String centerkey, String user,int nid, int page, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Same map as getSignList, with the GETABOUTCONFERENCE id.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("nid", nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETABOUTCONFERENCE.apiId, isShowLDialog, isCancel, paramMap, null);
    }


    //关注列表
    public void getAttentionList(String type, String mod, String centerkey, String user,int nid, int page, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Same map as getSignList, with the GETATTENTIONLIST id.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("nid", nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETATTENTIONLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //添加关注
    public void addAttention(String type, String mod, String centerkey, String user, String ac ,int nid, int uid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // addAttention and delAttention build identical maps from ac, nid and uid; only the API id
        // differs.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("nid",nid);
        paramMap.put("uid",uid);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDATTENTION.apiId, false, false, paramMap, null);
    }

    //删除关注
    public void delAttention(String type, String mod, String centerkey, String user, String ac ,int nid, int uid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Mirror of addAttention.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("nid", nid);
        paramMap.put("uid",uid);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.DELATTENTION.apiId, false, false, paramMap, null);
    }

    //留言列表
    public void getGuestbook(String type, String mod, String centerkey,String user,int nid, int memberid , int page, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // A paged list keyed by both nid and memberid.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("memberid", memberid);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETGUESTBOOK.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //添加留言
    public void addGuestbook(String type, String mod, String centerkey, String user, String ac, int nid ,int memberid, String content) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type",type);
        // Posts the content string together with memberid and nid.
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("memberid",memberid);
        paramMap.put("nid",nid);
        paramMap.put("ac",ac);
        paramMap.put("content",content);
        // fromid is not a parameter here; it is always the literal "android".
        paramMap.put("fromid","android");
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.ADDGUESTBOOK.apiId, false, false, paramMap, null);
    }

    //删除留言
    public void delGuestbook(String type, String mod, String centerkey, String user, String ac ,int gid, int memberid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // gid selects the entry, and memberid is sent with it.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("memberid", memberid);
        paramMap.put("gid",gid);
        paramMap.put("ac",ac);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.DELGUESTBOOK.apiId, false, false, paramMap, null);
    }

    //会议评论列表
    public void getCommentConferList(String type, String mod,String centerkey,String user,int nid,int page,boolean isShowLDialog, boolean isCancel) {
        // Paged list by nid, sent to GETCOMMONCONFERLIST.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("nid",nid);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCOMMONCONFERLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }


    //会议评论
    public void getCommentConfer(String type, String mod,String centerkey,String user,String ac ,int nid,int pid,int page,boolean isShowLDialog, boolean isCancel) {
        // Adds pid to the paged map, so a listing can be narrowed to one parent entry.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);
        paramMap.put("pid",pid);
        paramMap.put("page", page);
        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.GETCOMMONCONFER.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //添加会议评论
    public void addCommentConfer(String type, String mod, String centerkey,String user, String ac, int nid, String replyContent, String fromid, int memberid, int pid) {
        // Same keys as addComment, but the item id is sent as nid, not newsid.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("nid",nid);
        paramMap.put("ac",ac);
        paramMap.put("memberid", memberid);
        // replyContent is sent under the generic key content.
        paramMap.put("content", replyContent);
        paramMap.put("fromid", fromid);
        paramMap.put("pid", pid);
        startHttpWorkTask(HttpURLAndAPIId.ADDCOMMONCONFER.apiId, false, false, paramMap, null);
    }

    //删除会议评论
    public void delCommentConfer(String type, String mod,String centerkey, String user, String ac ,int memberid, int nid) {
        //HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // The parameter order is memberid then nid; a caller passing them in the opposite order
        // would swap the two ids without any compile error.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("nid",nid);
        paramMap.put("ac",ac);
        paramMap.put("memberid", memberid);


        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.DELCOMMONCONFER.apiId, false, false, paramMap, null);
    }

    // 获取用户信息
    public void getUsercenter(String type, String mod, String centerkey, String user ,int memberid)
    {
        // Only memberid is added to the four common keys.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("memberid",memberid);

        startHttpWorkTask(HttpURLAndAPIId.GETUSERINFO.apiId, false, false, paramMap, null);
    }

    // 修改用户信息
    public void upUsercenter(String type, String mod,String centerkey,String user,int memberid,String ac,String truename, String nickname, String duty, String companyname, String province, String city,
                             String area,String address,String email,String phone,String introduction,File file)
    {
        // memberid is an int here, whereas attest takes it as a String.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("memberid",memberid);
        paramMap.put("ac",ac);
        paramMap.put("truename",truename);
        paramMap.put("nickname",nickname);
        paramMap.put("duty",duty);
        paramMap.put("companyname",companyname);
        paramMap.put("province",province);
        paramMap.put("city",city);
        paramMap.put("area",area);
        paramMap.put("address",address);
        paramMap.put("email",email);
        paramMap.put("phone", phone);
        paramMap.put("introduction", introduction);

        // As in attest, the file goes under resource in its own map. A null file still gives a
        // one-entry map.
        Map<String, File> filePaMap = new HashMap<String, File>();
        filePaMap.put("resource",file);
        // Passing the non-null file map is what gives this request its file part.
        startHttpWorkTask(HttpURLAndAPIId.UPUSERINFO.apiId, false, false, paramMap, filePaMap);
    }


    // 获取提示搜索
    public void getName(String type, String mod,String centerkey,String user,String typeid, String keys)
    {
        // Both typeid and keys are Strings and are put even when empty or null.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("typeid",typeid);
        paramMap.put("keys",keys);

        startHttpWorkTask(HttpURLAndAPIId.GETNAME.apiId, false, false, paramMap, null);
    }

    // 获取首页搜索名称
    public void getSearchNews(String type, String mod,String centerkey,String user,String ac,String keys)
    {
        // Uses the same GETNAME id as getName, but sends ac in place of typeid.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("keys",keys);

        // Because the API id is shared, the same id is used whether getName or getSearchNews made
        // the request.
        startHttpWorkTask(HttpURLAndAPIId.GETNAME.apiId, false, false, paramMap, null);
    }

    // 获取版本
    public void getVersion(String type, String mod,String centerkey,String user)
    {
        // The smallest request here besides getShuffling: only the four common keys.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);

        startHttpWorkTask(HttpURLAndAPIId.GETVERSION.apiId, false, false, paramMap, null);
    }

    // 获取导航
    public void getNavigationList(String type, String mod,String centerkey,String user,int daohangid,int typeid)
    {
        // daohangid and typeid are ints and are boxed into the map.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("daohangid",daohangid);
        paramMap.put("typeid",typeid);

        startHttpWorkTask(HttpURLAndAPIId.GETNAVIGATION.apiId, false, false, paramMap, null);
    }

    // 筛选
    public void getFilter(String type,String mod,String centerkey,String user,String typeid,String province,String city,String area,int adrestype,String business,
                                  String yewu,int page,boolean search)
    {
        // Location and business filters go in as Strings, and nulls are stored as null values.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("typeid",typeid);
        paramMap.put("province",province);
        paramMap.put("city",city);
        paramMap.put("area",area);
        paramMap.put("business",business);
        // adrestype is the only int filter; it is sent even when it is 0.
        paramMap.put("adrestype",adrestype);
        paramMap.put("yewu",yewu);
        paramMap.put("page",page);

        // The first two flags are fixed to false, and only search comes from the caller, through
        // the six-argument overload.
        startHttpWorkTask(HttpURLAndAPIId.GETFILTER.apiId, false, false, search, paramMap, null);
    }

    // 自动注册
    public void autoRegister(String type, String mod,String centerkey,String user, String ac,String typeid,String signid){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Sends typeid, ac and signid with the common keys.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("typeid",typeid);
        paramMap.put("ac", ac);
        paramMap.put("signid", signid);
        startHttpWorkTask(HttpURLAndAPIId.AUTOREGISTER.apiId, false, false, paramMap, null);
    }

    // 手动注册
    public void manualRegister(String type,String mod,String centerkey,String user, String ac,String typeid,String username,String password,String password2,String email){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // No comparison between password and password2 is made here; both are put as received.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("typeid",typeid);
        paramMap.put("ac",ac);
        paramMap.put("username",username);
        paramMap.put("password",password);
        paramMap.put("password2",password2);
        paramMap.put("email",email);
        startHttpWorkTask(HttpURLAndAPIId.MANUALREGISTER.apiId, false, false, paramMap, null);
    }

    // (绑定账号)登录
    public void rlogin(String type,String mod,String centerkey,String user, String ac,String username,String password){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Sends username and password under the plain keys username and password.
        paramMap.put("type",type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("username",username);
        paramMap.put("password",password);
        startHttpWorkTask(HttpURLAndAPIId.RLOGIN.apiId, false, false, paramMap, null);
    }

    // (已有账号)绑定并登录
    public void linkAccount(String type, String mod,String centerkey,String user, String ac,String username,String password,String password2,String signid,String email){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Combines the account fields with signid, so one request both links and logs in.
        paramMap.put("type",type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("username",username);
        paramMap.put("password",password);
        paramMap.put("password2",password2);
        paramMap.put("signid",signid);
        paramMap.put("email",email);
        startHttpWorkTask(HttpURLAndAPIId.LINKACCOUNT.apiId, false, false, paramMap, null);
    }


    // 获取密码
    public void getPassword(String type, String mod,String centerkey,String user,String ac,String username,String email){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Sends username and email with ac.
        paramMap.put("type",type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac", ac);
        paramMap.put("username",username);
        paramMap.put("email",email);
        startHttpWorkTask(HttpURLAndAPIId.GETPASSWORD.apiId, false, false, paramMap, null);
    }

    // 修改密码
    public void modfPasswd(String type, String mod,String centerkey,String user,String ac,int uid, String oldpassword, String password, String password2, String userkey){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // oldpassword, password, password2 and userkey are put unchanged, and uid is boxed.
        paramMap.put("type",type);
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user", user);
        paramMap.put("ac", ac);
        paramMap.put("uid", uid);
        paramMap.put("oldpassword",oldpassword);
        paramMap.put("password",password);
        paramMap.put("password2",password2);
        paramMap.put("userkey",userkey);
        startHttpWorkTask(HttpURLAndAPIId.MODFPASSWD.apiId, false, false, paramMap, null);
    }

    //该函数用来请求咨询列表
    public void getHomeList(String type,String mod,String centerkey,String user,int page,boolean isShowLDialog, boolean isCancel){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // The smallest paged request: the four common keys plus page.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page",page);
        startHttpWorkTask(HttpURLAndAPIId.HOME.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //该函数用来请求咨询列表
    public void getHomeList(String type,String mod,String centerkey,String user,String ver,int page,boolean isShowLDialog, boolean isCancel){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Identical to the overload above, plus a ver key. Both overloads call the HOME API id.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ver",ver);
        paramMap.put("page",page);
        startHttpWorkTask(HttpURLAndAPIId.HOME.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    // 证书
    public void getCertificate(String type, String mod,String centerkey,String user,int memberid){
        //parameters
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Sends memberid only, with both flags false.
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("memberid",memberid);
        startHttpWorkTask(HttpURLAndAPIId.CERTIFICATE.apiId, false, false, paramMap, null);
    }


    // 错误报告
    public void errorReport(String type, String mod, String centerkey, String user, int nid, String ac, String content, String fromid, int memberid, int pid)
    {
        // Same keys as addComment, except that the item id goes out as nid instead of newsid.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type",type);
        paramMap.put("mod",mod);
        paramMap.put("centerkey",centerkey);
        paramMap.put("user",user);
        paramMap.put("nid",nid);
        paramMap.put("content", content);
        paramMap.put("ac", ac);
        paramMap.put("fromid", fromid);
        paramMap.put("memberid", memberid);
        paramMap.put("pid", pid);

        // Sent with both flags false and no file map, like the other single actions.
        startHttpWorkTask(HttpURLAndAPIId.ERRORREPORT.apiId, false, false, paramMap, null);
    }
    //专题列表
    public void getTopicList(String type, String mod, String centerkey,String user, int page, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Paged list with no other filters.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.TOPICLIST.apiId, isShowLDialog, isCancel, paramMap, null);
    }

    //专题详情
    public void getTopic(String type, String mod, String centerkey,String user, int page,String ac,int nid, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Combines page, ac and nid in one paged detail request.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);
        paramMap.put("ac",ac);
        paramMap.put("nid",nid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.TOPIC.apiId, isShowLDialog, isCancel, paramMap, null);
    }
    //查看回复
    public void getComReply(String type, String mod, String centerkey,String user, int newsid, String ac, int page, int commentid, boolean isShowLDialog, boolean isCancel){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Identifies the reply list by newsid plus commentid, and pages through it.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("page", page);
        paramMap.put("ac",ac);
        paramMap.put("newsid",newsid);
        paramMap.put("commentid",commentid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.COMREPLY.apiId, isShowLDialog, isCancel, paramMap, null);
    }
    //获取信息
    public void getInfo(String type, String mod, String centerkey,String user,String ac, int uid, int nid){
        // HashMap
        Map<String, Object> paramMap = new HashMap<String, Object>();
        //参数
        paramMap.put("type", type);
        // Sends ac, uid and nid, with both flags false.
        paramMap.put("mod", mod);
        paramMap.put("centerkey", centerkey);
        paramMap.put("user",user);
        paramMap.put("ac",ac);
        paramMap.put("uid",uid);
        paramMap.put("nid",nid);

        //执行请求线程
        startHttpWorkTask(HttpURLAndAPIId.INFO.apiId, false, false, paramMap, null);
    }



    /**
     * Saves the bitmap as a file in the upload folder and returns a File for that path. The name
     * is built from type, the current time in milliseconds and WEBSITE.
     */
    private File BitmapToFile(Bitmap mBitmap, int WEBSITE, String type) {//将图片保存到本地

        // 文件名
        Calendar cal = Calendar.getInstance();
        // Milliseconds since the epoch from Calendar. Two calls in the same millisecond with the
        // same type and WEBSITE would get the same path.
        long time = cal.getTimeInMillis();
        //上传图片目录
        String path = FileUtil.getGameInfoParentDir() + "uploadpic";
        // The directory path is joined by plain string concatenation with no separator added.
        File file = new File(path);// 路径
        //如果文件夹已存在，删除旧文件夹
        if (file.exists()) {
            // Anything already at this path is deleted before mkdirs runs. The return values of
            // delete and mkdirs are not checked.
            file.delete();
        }
        //创建新的文件夹
        file.mkdirs();

        // Joined without separators between time and WEBSITE. For example, type "head", time 12
        // and WEBSITE 3 give path + "/head_123.png".
        String destImagePath = path + "/" + type +"_"+time+WEBSITE+".png";// 文件路径，不存在时会自动创建
        // 字节输出流
        FileOutputStream distImageOut = null;

        try {
            // Opening the stream creates or truncates the file at destImagePath. This throws
            // FileNotFoundException if the folder could not be made.
            distImageOut = new FileOutputStream(destImagePath);
            // 图像格式，输出流
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, distImageOut);
        } catch (FileNotFoundException e) {
            // The trace is printed and execution continues into finally and then the return. The
            // returned File does not show whether writing succeeded.
            e.printStackTrace();
        } finally {
            // The stream is null only when opening failed, so flush and close run only for a
            // stream that was actually opened.
            if (distImageOut != null) {
                try {
                    distImageOut.flush();
                    distImageOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new File object for the same path string. It is returned even if compress or the
        // stream failed.
        return new File(destImagePath);
    }
}
