/*
 * Holds the current user's Person for the whole process behind a lazily built singleton. The field
 * setters write into whichever Person is held at the time, so after setPersonInfo they change the
 * new object; init stores the application instance as the context.
 */
package cn.welbedor.global.utils;

import android.content.Context;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.beans.Person;

public class PersonManager {
    private static PersonManager personManager;
    private Context context;
    private Person person = new Person();
    private boolean isLogin = false;

    private PersonManager() {
    }

    public static PersonManager getInstance() {
        // The outer check skips locking once the instance exists; the inner one keeps two threads
        // that both saw null from building two instances.
        if (personManager == null) {
            synchronized (PersonManager.class) {
                if (personManager == null)
                    personManager = new PersonManager();
            }
        }
        return personManager;
    }

    public void init(){
        context = MainApplication.getInstance();
    }

    public Person getPersonInfo() {
        return person;
    }

    public void setPersonInfo(Person personInfo) {
        this.person = personInfo;
    }


    public void setPersonImg(String personImg) {
        person.user_img = personImg;
    }

    public void setPersonName(String personName) {
        person.user_name = personName;
    }

    public void setPersonPhone(String personPhone) {
        person.user_phone = personPhone;
    }

    public void setPersonSummary(String summary) {
        person.user_summary = summary;
    }

    public void setPersonInteger(String integer) {
        person.integral = integer;
    }

    public void setPersonLever(String lever){
        person.level = lever;
    }
}
