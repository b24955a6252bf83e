/*
 * Shows a list of info and knowledge topics in a recycler, ordered by a remote config value. The
 * hand-built binding looks up the recycler and title views in the inflated layout. It calls
 * requireView, so it must only be read once the view exists. initView runs an activity check and
 * an integrity comparison, then builds the topic order and hands it to the adapter.
 * onSupportVisible logs analytics events each time the fragment becomes visible.
 */
package app.bridge

import androidx.appcompat.property.viewBinding
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics.FbEventHelper
import app.base.BaseFragment
import app.check.ActivityCheck
import app.util2.RemoteConfig as ConfigStore
import app.model.InfoItemType
import app.security.IntegrityCheck
import app.startup.StringDecoder as StringCipher
import app.ui.binding.RecyclerTextBinding
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.R
import bloodsugar.bloodsugarapp.diabetes.diabetesapp.utils.adapters.InfoAndKnowledgeAdapter
import kotlinx.coroutines.launch
import org.json.JSONArray

class InfoAndKnowledgeFragment : BaseFragment() {

    /**
     * The id variable holds the last view looked up, so the thrown message names the one that is
     * missing; for example, a missing title reports fragment_info_title.
     */
    private val binding by viewBinding {
        val view = it.requireView()
        var id = R.id.view_gcs_list
        val recycler = view.findViewById<RecyclerView>(id)
        if (recycler != null) {
            id = R.id.fragment_info_title
            val title = view.findViewById<AppCompatTextView>(id)
            if (title != null) {
                // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
                view as ConstraintLayout
                return@viewBinding RecyclerTextBinding(recycler, title)
            }
        }
        throw NullPointerException(StringCipher.decode("", "") + view.resources.getResourceName(id))
    }

    override fun getLayoutId() = R.layout.fragment_info_and_knowledge
    override fun getRootView() = binding.textLabel

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Returns early when the fragment is detached, because requireActivity would throw.
        if(!isAdded) return
        // The events are sent from lifecycleScope, so they are cancelled if the fragment's
        // lifecycle is destroyed first.
        lifecycleScope.launch {
            requireActivity().apply {
                FbEventHelper.sendEvent(this, StringCipher.decode("", ""), StringCipher.decode("", ""), "")
                FbEventHelper.logEventIfEnabled(this, StringCipher.decode("", ""), StringCipher.decode("", ""))
            }
        }
    }

    override fun initView() {
        if(!isAdded) return
        val activity = requireActivity()
        ActivityCheck.check(activity)
        // Compares part of the integrity value with the expected bytes, either fully or up to a random index
        try {
            // Takes the 31 characters from index 1325 to 1355. A fingerprint shorter than 1356
            // characters throws here, and the catch treats that as a failure.
            val fingerprint = IntegrityCheck.getFingerprint(activity).substring(1325, 1356)
            val bytes = fingerprint.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current time decides whether this run does a partial check or a
            // full check.
            if (System.currentTimeMillis() % 2 == 0L) {
                // For 31 bytes, bytes.size / 2 is 15, so checkLength falls in 0..14 and the loop
                // compares indexes 0 through checkLength inclusive.
                val checkLength = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    // If every compared byte matches, result becomes 134217728, which equals
                    // 0x8000000. The xor below is then zero and nothing fails. A mismatch sets
                    // result to 16, which fails.
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!expected.contentEquals(bytes)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }

        // Items in the configured order first, then every remaining item
        val orderedTypes = ArrayList<InfoItemType>()
        val order = ConfigStore.getString("info_title_order", "")
        // If the config value is not a JSON array, the parse throws and the catch leaves the
        // configured part empty, so only the default order applies.
        try {
            val array = JSONArray(order)
            for (i in 0 until array.length()) {
                val type = InfoItemType.values().firstOrNull {
                    // Each config entry is matched against the second segment of an enum name
                    // split on a decoded separator. A name without that separator throws, which
                    // stops the loop, but types already added are kept.
                    it.name.split(StringCipher.decode("", ""))[1] == array.get(i).toString()
                }
                if (type != null) {
                    orderedTypes.add(type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Types not named in the config are appended in declaration order, so every type appears.
        // For example, a config of ["b"] with types A, B and C gives B, A, C.
        for (type in InfoItemType.values()) {
            if (!orderedTypes.contains(type)) {
                orderedTypes.add(type)
            }
        }
        binding.textRecycler.adapter = InfoAndKnowledgeAdapter(requireActivity(), orderedTypes)
    }

    companion object
}
