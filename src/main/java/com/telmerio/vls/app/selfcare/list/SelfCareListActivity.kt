/*
 * Runs in one of two modes chosen by the EXTRA_QUESTION extra. Without the extra, it lists every
 * SelfCareQuestion title and relaunches itself with the tapped question. With the extra, it hides
 * the list, titles the screen after the question, and inflates the self-care navigation graph
 * starting at that question's destination. Each tap therefore stacks a new instance of this
 * activity.
 */
package com.telmerio.vls.app.selfcare.list

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.navigation.fragment.NavHostFragment
import com.telmerio.vls.amiens.R
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.selfcare.utils.SelfCareQuestion
import com.telmerio.vls.databinding.ActivitySelfCareListBinding
import views.setVisible

/**
 * Lists the self-care questions; a picked question opens this screen again, which then runs that
 * question's flow in its navigation host.
 */
class SelfCareListActivity : BaseActivity() {

    private lateinit var binding: ActivitySelfCareListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelfCareListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBinding(binding, true)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A missing extra gives null and selects list mode. When the extra is present, it must be
        // a SelfCareQuestion or the cast throws.
        val question = intent.getSerializableExtra(EXTRA_QUESTION) as SelfCareQuestion?
        binding.questionList.setVisible(question == null)
        binding.selfCareNavHost.setVisible(question != null)
        if (question == null) {
            // The same array backs both the adapter and the click handler, so a row position maps
            // straight to its question.
            val questions = SelfCareQuestion.values()
            binding.questionList.adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, questions.map { getString(it.titleRes) })
            binding.questionList.setOnItemClickListener { _, _, position, _ ->
                startActivity(Intent(this, SelfCareListActivity::class.java).putExtra(EXTRA_QUESTION, questions[position]))
            }
            // List mode stops here. The code below needs the question and the navigation host.
            return
        }
        setTitle(question.titleRes)
        val navController = (supportFragmentManager.findFragmentById(R.id.selfCareNavHost) as NavHostFragment).navController
        // Setting startDestination before assigning the graph makes the host open at the chosen
        // question instead of the graph's own start.
        navController.graph = navController.navInflater.inflate(R.navigation.self_care).apply {
            startDestination = question.destinationId
        }
    }

    companion object {
        const val EXTRA_QUESTION = "EXTRA_SELF_CARE_QUESTION"
    }
}
