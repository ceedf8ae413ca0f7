package com.seltalor.r1smobile.activities.pass.v2.belbenor.detail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.WeldaNexDetailBinding
import app.pass.detail.PassDetailClickListener
import app.pass.detail.PassDetailLoader
import app.pass.detail.PassDetailViewModel
import kotlinx.coroutines.launch

/**
 * The detail of a digital pass type ("passSelected", with the other types in "passes"): what it is,
 * what it covers, and the way to buy it.
 */
class WeldaNexDetailActivity : BaseActivity(1) {
    val viewModel: PassDetailViewModel by viewModels()

    val binding: WeldaNexDetailBinding by lazy { WeldaNexDetailBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(PassDetailClickListener(this, 0))
        binding.addToCartButton.setOnClickListener(PassDetailClickListener(this, 1))
        lifecycleScope.launch { PassDetailLoader(this@WeldaNexDetailActivity, 0).run() }
        lifecycleScope.launch { PassDetailLoader(this@WeldaNexDetailActivity, 1).run() }
    }
}
