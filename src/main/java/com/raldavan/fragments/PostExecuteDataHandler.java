package com.raldavan.fragments;

import com.raldavan.models.AttendeesModel;
import com.raldavan.models.ExhibitorSchedule;

/*
 *  Callback for passing loaded data
 * @param  #1 AttendeesModel class
 * @param  #2 ExhibitorSchedule class
 * */

public interface PostExecuteDataHandler
{
    void onResultData(AttendeesModel attendeesModel);
    void onResultData(ExhibitorSchedule exhibitorViewingSchedule);
}
