/*
 * Lazily loads ten code lists through a shared ServiceProxy and keeps each one in a static field
 * for the life of the class. Configuration reaches the statics through instance setters, so
 * setServiceProxy, setServiceId and setMethodNames must be called before any static getter. Every
 * getter calls doService with the one serviceId and its own methodNames slot, stores the returned
 * business data, and hands that same list object back to all callers. A failure leaves the field
 * null, so a later call fetches again.
 */
package com.d3.bi.webbusiness;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbproxy.ServiceProxy;

import java.util.List;

public class SysCodeBusiness {
    
    /**
     * Instance-only and not read by the list getters, which take their method from methodNames.
     */
    private String methodName;
    /**
     * Needs at least ten entries, used in this order: age, animals, city, constellation, country,
     * education, job, provence, salary, stock.
     */
    private static String[] methodNames;
    
    private static ServiceProxy serviceProxy;
    /**
     * The single service id that every list getter passes to doService.
     */
    private static String serviceId;

    /**
     * Instance-only; the list getters use serviceId rather than these ids.
     */
    private String[] serviceIds;
    
    /**
     * Each list stays null until a load succeeds, and is then reused without reloading.
     */
    private static List cityList;
    
    private static List provenceList;    
    
    private static List countryList;
    
    private static List jobList;
    
    private static List educationList;
    
    private static List stockList;
    
    private static List salaryList;
    
    private static List animalsList;
    
    private static List constellationList;
    
    private static List ageList;            
    
    public String getMethodName() {
        return methodName;
    }
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
    public String[] getMethodNames() {
        return methodNames;
    }
    /**
     * Writes a static field, so the last call on any instance sets the method names for all
     * instances.
     */
    public void setMethodNames(String[] methodNames) {
        SysCodeBusiness.methodNames = methodNames;
    }
    public String getServiceId() {
        return serviceId;
    }
    public void setServiceId(String serviceId) {
        SysCodeBusiness.serviceId = serviceId;
    }
    public String[] getServiceIds() {
        return serviceIds;
    }
    public void setServiceIds(String[] serviceIds) {
        this.serviceIds = serviceIds;
    }
    public ServiceProxy getServiceProxy() {
        return serviceProxy;
    }
    public void setServiceProxy(ServiceProxy serviceProxy) {
        SysCodeBusiness.serviceProxy = serviceProxy;
    }     
    
    /**
     * Synchronized on the class, so concurrent first calls run one fetch and the rest see the
     * stored list. A missing proxy or a short methodNames raises a RuntimeException inside the
     * try, which comes out as an ActionException carrying only the message.
     */
    public static synchronized List getAgeList() {
        if(ageList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[0]); 
                // An error reported inside the response becomes an ActionException before anything
                // is stored, so ageList stays null.
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                // Null business data is stored as null, so the next call repeats the fetch.
                ageList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                // Only the message is kept; the original exception is not attached as a cause.
                throw new ActionException(e.getMessage());
            } 

        }
        return ageList;
    }   
    
    /**
     * Follows getAgeList step for step with methodNames[1]; a failure here does not affect lists
     * that are already loaded.
     */
    public static synchronized List getAnimalsList() {
        if(animalsList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[1]); 
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                animalsList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return animalsList;
    }   
    
    /**
     * Uses methodNames[2]; SelectCommon offers no select type for this list, nor for the country
     * or province lists.
     */
    public static synchronized List getCityList() {
        if(cityList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[2]);
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                cityList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return cityList;
    }          
    
    public static synchronized List getConstellationList() {
        if(constellationList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[3]); 
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                constellationList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return constellationList;
    }   
    
    /**
     * Uses methodNames[4], with the same load-once and error handling as the other getters.
     */
    public static synchronized List getCountryList() {
        if(countryList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[4]);
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                countryList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return countryList;
    }      
    
    public static synchronized List getEducationList() {
        if(educationList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[5]); 
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                educationList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return educationList;
    }    
    
    /**
     * Backs the "job" select type in SelectCommon, which calls this getter several times per
     * option row; after the first load each call only returns the stored list.
     */
    public static synchronized List getJobList() {
        if(jobList==null){
            try {
                EventResponse responseEvent = null;

                responseEvent =serviceProxy.doService(null, serviceId, methodNames[6]);

                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                jobList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return jobList;
    }       
    
    public static synchronized List getProvenceList() {
        if(provenceList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[7]); 
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                provenceList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return provenceList;
    }        
    
    /**
     * Uses methodNames[8] and backs the "35" select type in SelectCommon.
     */
    public static synchronized List getSalaryList() {
        if(salaryList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[8]); 
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                salaryList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return salaryList;
    }      
    
    /**
     * Uses the last required slot, methodNames[9], so an array of only nine names fails here
     * alone, as an ActionException.
     */
    public static synchronized List getStockList() {
        if(stockList==null){
            try {
                EventResponse responseEvent = null;
                responseEvent =serviceProxy.doService(null, serviceId, methodNames[9]); 
                if (responseEvent.getD3biException() != null) {
                    throw new ActionException(responseEvent.getD3biException().getMessage());
                }
                stockList=(List)responseEvent.getBusinessData();
            } catch (RuntimeException e) {
                throw new ActionException(e.getMessage());
            } 

        }
        return stockList;
    }        
}
