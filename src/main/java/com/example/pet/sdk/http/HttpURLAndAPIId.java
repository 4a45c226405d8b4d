/*
 * Maps each numeric API id to a request URL and to the name of a parse method in HttpJsonParse.
 * HttpJsonParse.parseJson calls findParseMethodNameByApiId and then invokes the method by
 * reflection, so every parseMethodName must match a static method there that takes one String.
 * Both lookups scan values() in declaration order and return the first constant with the id. An
 * unknown id makes them return an empty string.
 */
package com.example.pet.sdk.http;

public enum HttpURLAndAPIId {
    /**
     * Ids run from 1 to 69 in declaration order with no repeats. Lookups stop at the first match,
     * so a repeated id would hide every later constant that uses it.
     */
    GETNEWSLIST(1, "", "parseNewsListJson"),
    GETNEWS(2, "", "parseNewsJson"),
    GETOFFLINELIST(3, "", "parseOfflineListJson"),
    GETCOMMENTLIST(4, "", "parseCommentListJson"),
    GETGOODPOINT(5, "", "parseGoodPointJson"),
    ADDCOMMENT(6, "", "parseAddCommentJson"),


    GETTREND(7, "", "parseGetTrendJson"),
    GETCONTRASTGAME(8, "", "parseGetContrastGameJson"),
    GETANALYSIS(9, "", "parseGetAnalysisJson"),

    LOGIN(10, "", "parseLoginJson"),
    ATTEST(11, "", "parseAttestJson"),
    ARCHIVESLIST(12, "", "parseArchivesListJson"),
    ARCHIVES(13, "", "parseArchivesJson"),
    COLLECTLIST(14, "", "parseCollectListJson"),
    ADDCOLLECT(15, "", "parseAddCollectJson"),
    DELCOLLECT(16, "", "parseDelCollectJson"),
    VISTLIST(17, "", "parseVistListJson"),
    ADDVIST(18, "", "parseAddVistJson"),
    DELVIST(19, "", "parseDelVistJson"),
    MESSAGELIST(20, "", "parseMessageListJson"),
    /**
     * MESSAGE has its own id but shares its parser name with MESSAGELIST, so both ids parse
     * identically.
     */
    MESSAGE(21, "", "parseMessageListJson"),
    ADDMESSAGE(22, "", "parseAddMessageJson"),
    DELMESSAGE(23, "", "parseDelMessageJson"),
    UPMESSAGE(24, "", "parseUpMessageJson"),
    /**
     * parsePushJson only forwards to HttpJsonParse's common code/msg/data reader.
     */
    ADDPUSH(25, "", "parsePushJson"),
    GETCONFERENCELIST(26, "", "parseConferenceListJson"),
    GETCONFERENCE(27, "", "parseConferenceJson"),
    GETCONNOTICE(28, "", "parseNoticeJson"),
    GETCONACTIVITY(29, "", "parseActivityJson"),
    GETCONINFOACTIVITY(30, "", "parseConActivityJson"),
    GETCONDOWNLOAD(31, "", "parseDownloadJson"),
    GETCONPERSON(32, "", "parsePersonJson"),
    GETCONCOMPANY(33, "", "parseCompanyJson"),
    GETABOUTCONFERENCE(34, "", "parseAboutConferenceJson"),
    GETINTERACTIVE(35, "", "parseInteractiveJson"),
    GETATTENTIONLIST(36, "","parseAttentionListJson"),
    ADDATTENTION(37, "", "parseAddAttentionJson"),
    DELATTENTION(38, "", "parseDelAttentionJson"),
    GETSIGNLIST(39, "", "parseSignJson"),
    ADDSIGN(40, "", "parseAddSignJson"),
    DELSIGN(41, "", "parseDelSignJson"),
    GETGUESTBOOK(42, "", "parseGuestbookJson"),
    ADDGUESTBOOK(43, "", "parseAddGuestbookJson"),
    DELGUESTBOOK(44, "", "parseDelGuestbookJson"),
    GETUSERINFO(45, "", "parseUserInfoJson"),
    UPUSERINFO(46, "", "parseUpUserInfoJson"),
    GETCOMMONCONFERLIST(47, "", "parseCommonconferListJson"),
    GETCOMMONCONFER(48, "", "parseCommonconferJson"),
    ADDCOMMONCONFER(49, "", "parseAddCommonconferJson"),
    DELCOMMONCONFER(50, "", "parseDelCommonconferJson"),
    GETNAME(51, "", "parseNameJson"),
    GETVERSION(52, "", "parseVersionJson"),
    GETNAVIGATION(53, "", "parseNavigationJson"),
    GETFILTER(54, "", "parseFilterJson"),
    /**
     * Ids 55, 56 and 57 all map to parseRegisterJson, so all three responses are read with the
     * same code/msg/data shape.
     */
    AUTOREGISTER(55, "", "parseRegisterJson"),
    MANUALREGISTER(56, "", "parseRegisterJson"),
    RLOGIN(57, "", "parseRegisterJson"),
    /**
     * The parser name is spelled parseLinkccountJson, the same as the method in HttpJsonParse.
     * Reflection matches names exactly, so both must change together.
     */
    LINKACCOUNT(58, "", "parseLinkccountJson"),
    GETPASSWORD(59, "", "parsePasswordJson"),
    MODFPASSWD(60, "", "parsemodfPasswordJson"),
    HOME(61, "", "parseHomeJson"),
    CERTIFICATE(62, "", "parseCertificateJson"),
    ERRORREPORT(63, "", "parseErrorReportJson"),
    TOPICLIST(64, "", "parseTopicListJson"),
    TOPIC(65, "", "parseTopicJson"),
    COMREPLY(66, "", "parseComreplyJson"),
    INFO(67, "", "parseInfoJson"),
    GETCONFERENCESHARE(68, "","parseConferenceShareJson"),
    SHUFFLING(69, "","parseShufflingJson");

    /**
     * This instance field is set before the constructor body runs, so the concatenation in each
     * constructor sees it. Every constant's URL is this head followed by its urlString.
     */
    public final String httpUrlHead = "http://www.service.example/API/?";

    public int apiId;
    public String URL = null;
    public String parseMethodName = null;


    /**
     * Used by every constant declared above. It stores the id, builds the full URL and keeps the
     * parser name used for reflection.
     */
    private HttpURLAndAPIId(int apiId, String urlString, String parseMethodName) {
        this.apiId = apiId;
        URL = httpUrlHead + urlString;
        this.parseMethodName = parseMethodName;
    }

    private HttpURLAndAPIId(int apiId, String urlString, String parseMethodName, boolean LocalRequest) {
        this.apiId = apiId;
        URL = httpUrlHead + urlString;
        this.parseMethodName = parseMethodName;
    }

    /**
     * Returns the URL of the first constant whose apiId matches, or an empty string when none
     * does.
     */
    public static String findUrlByApiId(int apiId) {
        for (HttpURLAndAPIId httpApiIdAndURL : HttpURLAndAPIId.values()) {
            if (httpApiIdAndURL.apiId == apiId) {
                return httpApiIdAndURL.URL;
            }
        }
        return "";
    }


    /**
     * Scans the same way as findUrlByApiId. HttpJsonParse passes the result straight to
     * getDeclaredMethod, so a miss shows up there as a null parse result.
     */
    public static String findParseMethodNameByApiId(int apiId) {
        for (HttpURLAndAPIId httpApiIdAndURL : HttpURLAndAPIId.values()) {
            if (httpApiIdAndURL.apiId == apiId) {
                return httpApiIdAndURL.parseMethodName;
            }
        }
        return "";
    }


}
