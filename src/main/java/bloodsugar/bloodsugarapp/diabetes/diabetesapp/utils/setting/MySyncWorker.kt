/*
 * Merges locally stored records with records from remote sync text, saves the merged set and
 * returns a JSON array for upload. The remote text is a JSON array whose first element is a JSON
 * string holding the records under a decoded key. Records are matched by idByInsertTime, and the
 * one with the later dataChangesTime wins. The result holds the encoded merged records in that
 * same wrapped form first, followed by twelve setting entries in a fixed order.
 */
package bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.setting

import androidx.core.lg.sync.FileSyncUserDataWorker
import app.userdata.CollectionUtils
import com.bloodsugar.database.local.Dao
import com.bloodsugar.database.local.UserRecord
import app.util.AppHelpers
import org.json.JSONArray
import org.json.JSONObject
import records.RecordCodec
import app.settings.SettingKey
import app.startup.StringDecoder

class MySyncWorker : FileSyncUserDataWorker(){
    override fun mergeUserData(remoteData: String): String {
        val resultList = JSONArray()
        val localList = Dao.loadAllDataWithDeleted(false)
        val remoteRecordList: ArrayList<UserRecord>
        if (remoteData.isEmpty()) {
            remoteRecordList = RecordCodec.parseRecords(remoteData)
        } else {
            // Only the first array element is read as the wrapper object. If that element is
            // empty, newRecordListString stays null.
            val jsonArray = JSONArray(remoteData)
            val jsonString = jsonArray.optString(0)
            val jsonObject = if (jsonString.isNullOrEmpty())
                null
            else
                JSONObject(jsonString)
            val recordListString = jsonObject?.optString(StringDecoder.decode("", ""))
            val newRecordListString: String?
            if (jsonObject == null)
                newRecordListString = null
            else if (recordListString.isNullOrEmpty())
                newRecordListString = jsonArray.toString()
            else
                newRecordListString = recordListString
            remoteRecordList = RecordCodec.parseRecords(newRecordListString)
        }

        val mergeRecordList: ArrayList<UserRecord>

        // Local records are copied into a mutable list so the merge can add and remove entries.
        val localRecordList = ArrayList<UserRecord>()
        localRecordList.addAll(localList)
        // With no local records, the remote list is taken as is.
        if (localRecordList.isEmpty()) {
            mergeRecordList = CollectionUtils.toArrayList(remoteRecordList)
        } else {
            for (remoteRecord in remoteRecordList) {
                // The lookup is linear, so merging costs local count times remote count. For
                // example, local id 5 changed at 100 and remote id 5 changed at 120 means the
                // remote copy replaces the local one. With equal times the local copy is kept.
                val localRecord = localRecordList.find {
                    it.idByInsertTime == remoteRecord.idByInsertTime
                }
                if (localRecord == null) {
                    localRecordList.add(remoteRecord)
                } else {
                    if (remoteRecord.dataChangesTime > localRecord.dataChangesTime) {
                        // A replaced record moves to the end of the list.
                        localRecordList.remove(localRecord)
                        localRecordList.add(remoteRecord)
                    }
                }
            }
            mergeRecordList = localRecordList
        }

        // The whole merged list is written, including local records that did not change.
        Dao.insertOrReplaceRecords(mergeRecordList)

        val recordArray = JSONArray()
        for (record in mergeRecordList) {
            recordArray.put(RecordCodec.encodeRecord(record))
        }
        // Records go under the same decoded key the parser reads, so this output can be fed back
        // in as remoteData.
        resultList.put(JSONObject().put(StringDecoder.decode("", ""), recordArray.toString()).toString())

        // Each setting entry is built from the full remote text. The order of these calls fixes
        // each setting's position in the result.
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.ChipItems))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.Unit))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.OpenState))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.Default))

        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.AfterMeal1H))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.AfterMeal2H))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.Fasting))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.BeforeAMeal))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.AsleepTime))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.BeforeExercise))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.AfterExercise))
        resultList.put(AppHelpers.applyStoredSetting(remoteData, SettingKey.HasRated))
        return resultList.toString()
    }
}
