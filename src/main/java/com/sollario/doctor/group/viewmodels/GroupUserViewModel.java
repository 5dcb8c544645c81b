/*
 * ViewModel that hands group-member lookups and updates of the current user's own profile to a
 * GroupUserRepository it creates itself. Each method passes its arguments straight through, and
 * results come back through the given Hyphenate EMValueCallBack rather than as return values.
 */
package com.sollario.doctor.group.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMUserInfo;
import com.sollario.doctor.common.repositories.GroupUserRepository;

import java.util.Map;

public class GroupUserViewModel extends AndroidViewModel {
    private GroupUserRepository groupUserRepository;
    public GroupUserViewModel(@NonNull Application application) {
        super(application);
        groupUserRepository = new GroupUserRepository();
    }


    /**
     * Unlike the update methods, this one takes the callback first and the key second; it keeps
     * the repository's argument order.
     */
    public void getGroupUserInfo(EMValueCallBack<Map<String, EMUserInfo>> callBack,String key){
        groupUserRepository.getGroupUserInfo(callBack,key);
    }
    public void updateOwnInfoByAttributeNick(String attribute, EMValueCallBack<String> callBack){
        groupUserRepository.updateOwnInfoByAttrNick(attribute, callBack);
    }
    /**
     * Forwards to the repository's general updateOwnInfoByAttribute, not to a method with an Ext
     * suffix.
     */
    public void updateOwnInfoByAttributeExt(String attribute, EMValueCallBack<String> callBack){
        groupUserRepository.updateOwnInfoByAttribute(attribute,callBack);
    }

    public void updateOwnInfoByAttrAvatar(String attribute, EMValueCallBack<String> callBack){
        groupUserRepository.updateOwnInfoByAttrAvatar(attribute,callBack);
    }
}
