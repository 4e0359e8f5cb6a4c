/*
 * Caches code tables fetched through a ServiceProxy in static fields and returns them as
 * two-column string arrays. The instance setters fill the static proxy, service ids and method
 * name, so they must run before any getter. Each getter loads lazily and retries while its value
 * is still null. getUserRight is a separate helper that pairs a user's right codes with names from
 * a full rights table.
 */
package com.d3.bi.webbusiness;

import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbproxy.ServiceProxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统Master管理
 */
public final class Masters {
	private static final Log logger = LogFactory.getLog(Masters.class);
	private static String[][] master;
	private static String[][] spread;
	/**
	 * Slot i caches the table fetched with serviceIds[i], so getRights takes indexes 0 to 7; null
	 * means not loaded yet or the last load failed.
	 */
	private static Object[] rights =new Object[]{null,null,null,null,null,null,null,null};
	private static ServiceProxy serviceProxy;
	private static String serviceId;
	private static String[] serviceIds;
	private static String methodName;

	public void setMethodName(String methodName) {
		Masters.methodName = methodName;
	}
	public void setServiceId(String serviceId) {
		Masters.serviceId = serviceId;
	}
	public void setServiceIds(String[] serviceIds){
        Masters.serviceIds = serviceIds;
    }
	public void setServiceProxy(ServiceProxy serviceProxy) {
		Masters.serviceProxy = serviceProxy;
	}
	/**
	 * Fetches even when master is already set; any exception, including one from a null proxy, is
	 * logged and the old value is kept.
	 */
	public static void refreshMaster(){
	    EventResponse event;
        try {
            event = serviceProxy.doService(null, serviceIds[0], methodName);
            master=(String[][]) event.getBusinessData();
            rights[0]=master;
        } catch (Exception e) {
            logger.error("==========can't get master from proxy");
            logger.error(e);
        }
	}	
	public static void refreshSpread(){
        EventResponse event; 
        try {
            event = serviceProxy.doService(null, serviceIds[1], methodName);
            spread=(String[][]) event.getBusinessData();
            rights[1]=spread;
        } catch (Exception e) {
            logger.error("==========can't get master from proxy");
            logger.error(e);
        }
    }	
	/**
	 * Writes only rights[index], so refreshing index 0 or 1 here leaves the master and spread
	 * fields unchanged.
	 */
	public static void refreshRights(int index) {
        EventResponse event;
        try {
            event = serviceProxy.doService(null, serviceIds[index], methodName);
            rights[index]=(String[][]) event.getBusinessData();
        } catch (Exception e) {
			logger.error("==========can't get sms right from proxy");
			logger.error(e);
		}
	}
	/**
	 * A failed load is logged and null is returned; the next call tries the load again.
	 */
	public synchronized static String[][] getRights(int index){
		if(rights[index]==null){
			logger.info("=============rights[index] = null,begin refreshRights :"+index);
            refreshRights(index);
            logger.info("=============rights[index] = null,end refreshRights :"+index);
		}
		if(rights[index]==null){
            logger.error("-----------------can not get sms rights :"+index);
        }
        return (String[][])rights[index];
	}

	public synchronized static String[][] getMaster(){
		if(master==null){
		    logger.info("=============master = null,begin refreshMaster");
		    refreshMaster();
		    logger.info("=============master = null,end   refreshMaster");
		}
		if(master==null){
            logger.error("-----------------master = null");
        }
        return master;
	}
	public synchronized static String[][] getSpread(){
        if(spread==null){
            logger.info("=============spread = null,begin refreshSpread");
            refreshSpread();
            logger.info("=============spread = null,end   refreshSpread");
        }
        if(spread==null){
            logger.error("-----------------spread = null");
        }
        return spread;
    }
	
	/**
	 * get user right
	 */
	public static String[][] getUserRight(String[] userRights,String[][] sysAllRights,boolean showDetail){
	    if(userRights==null||userRights.length==0){
	        return null;
	    }
        int lSize=userRights.length;
        String mid=userRights[0];
        String[][] rev=null;
        int mSize=0;
        int i=0;
        if(sysAllRights!=null){
            mSize=sysAllRights.length;
        }
        // With showDetail, a leading "*" yields a "全部" row plus a copy of every system right, and
        // the other user codes are ignored.
        if (showDetail &&("*").equals(mid)) {//all
            rev=new String[mSize+1][2];
            rev[0][0]=mid;
            rev[0][1]="全部";
            for (i = 0; i < mSize; i++) {
                rev[i+1][0]=sysAllRights[i][0];
                rev[i+1][1]=sysAllRights[i][1];
            }
        }else{
            rev=new String[lSize][2];
            int j=0;
            for(j=0;j<lSize;j++){
                rev[j][0]=userRights[j];
            }
            j=0;
            // Matches follow table order: with table a,b,c and user codes b,c, one pass names b at
            // i=1 and c at i=2, then j reaches 2 and i is forced past the end.
            while(j<lSize){
	            for(i=0;i<mSize;i++){
	                // Without showDetail, "*" returns at once with only row 0 named; this needs a
	                // non-empty sysAllRights, since the loop body never runs otherwise.
	                if(i==0&&("*").equals(mid)){ //用户权限包含 系统权限
	                    rev[i][0]=mid;
	                    rev[0][1]="全部";
	                    return rev;
	                }
	                if(sysAllRights[i][0].equals(rev[j][0])){
	                    rev[j][1]=sysAllRights[i][1];
	                    j++;
	                }
	                if(j==lSize){
	                    i=mSize;
	                }
	            }
	            // A code not found in a full pass keeps a null name, and matching moves on to the
	            // next code.
	            if(j<lSize){
	                j++;
	            }
	        }
        }
        return rev;
	}
}
