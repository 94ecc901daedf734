/*
 * Carries out each PortalDao query through performSuspending, which picks a reader or writer
 * connection and decides whether to wrap the work in a transaction. Reads map each result row into
 * a PortalEntity column by column, turning the 0 or 1 flag into a Boolean and the departments JSON
 * into a list via Converters. Writes bind the same fields the other way round. The Converters
 * instance is fetched from the database on first use, so it must be registered before any insert
 * or read touches departments.
 */
package com.zoho.survey.common.data.portal.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.survey.common.data.portal.data.local.entity.PortalEntity
import com.zoho.survey.common.data.portal.remote.model.Department
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PortalDao_PortalDatabase_0_Impl(
  __db: RoomDatabase,
) : PortalDao {
  private val __db: RoomDatabase

  /**
   * checkNotNull throws IllegalStateException if the builder was not given a Converters instance.
   */
  private val __converters: Converters by lazy {
      checkNotNull(this.__db.getTypeConverter(Converters::class))
  }

  private val __insertAdapterOfPortalEntity: EntityInsertAdapter<PortalEntity>
  init {
    this.__db = __db
    // Holds the INSERT OR REPLACE statement and binds each entity of a list in turn.
    this.__insertAdapterOfPortalEntity = object : EntityInsertAdapter<PortalEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `portal_table` (`portalId`,`accessLevel`,`adminName`,`adminZuid`,`crmPlusDirectoryOrgId`,`planName`,`portalName`,`encryptedPortal`,`departments`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 9 follow the column order in createQuery; changing one list without the other
      // would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: PortalEntity) {
        statement.bindText(1, entity.portalId)
        statement.bindText(2, entity.accessLevel)
        statement.bindText(3, entity.adminName)
        statement.bindText(4, entity.adminZuid)
        statement.bindLong(5, entity.crmPlusDirectoryOrgId)
        statement.bindText(6, entity.planName)
        statement.bindText(7, entity.portalName)
        // true is stored as 1 and false as 0, matching the INTEGER column.
        val _tmp: Int = if (entity.encryptedPortal) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, __converters.toDepartmentJson(entity.departments))
      }
    }
  }

  /**
   * Runs on the write connection inside a transaction, so a failure part way rolls back the whole
   * list. A duplicate portalId within one list leaves the later entity in the table.
   */
  public override suspend fun insertPortalList(portals: List<PortalEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPortalEntity.insert(_connection, portals)
  }

  public override suspend fun getAllPortalList(): List<PortalEntity> {
    val _sql: String = "SELECT * FROM PORTAL_TABLE"
    // Read-only and outside a transaction; an empty table yields an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes come from the column names, so the order SELECT * returns does not matter, and a
        // missing column throws.
        val _columnIndexOfPortalId: Int = getColumnIndexOrThrow(_stmt, "portalId")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfAdminName: Int = getColumnIndexOrThrow(_stmt, "adminName")
        val _columnIndexOfAdminZuid: Int = getColumnIndexOrThrow(_stmt, "adminZuid")
        val _columnIndexOfCrmPlusDirectoryOrgId: Int = getColumnIndexOrThrow(_stmt, "crmPlusDirectoryOrgId")
        val _columnIndexOfPlanName: Int = getColumnIndexOrThrow(_stmt, "planName")
        val _columnIndexOfPortalName: Int = getColumnIndexOrThrow(_stmt, "portalName")
        val _columnIndexOfEncryptedPortal: Int = getColumnIndexOrThrow(_stmt, "encryptedPortal")
        val _columnIndexOfDepartments: Int = getColumnIndexOrThrow(_stmt, "departments")
        val _result: MutableList<PortalEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PortalEntity
          val _tmpPortalId: String
          _tmpPortalId = _stmt.getText(_columnIndexOfPortalId)
          val _tmpAccessLevel: String
          _tmpAccessLevel = _stmt.getText(_columnIndexOfAccessLevel)
          val _tmpAdminName: String
          _tmpAdminName = _stmt.getText(_columnIndexOfAdminName)
          val _tmpAdminZuid: String
          _tmpAdminZuid = _stmt.getText(_columnIndexOfAdminZuid)
          val _tmpCrmPlusDirectoryOrgId: Long
          _tmpCrmPlusDirectoryOrgId = _stmt.getLong(_columnIndexOfCrmPlusDirectoryOrgId)
          val _tmpPlanName: String
          _tmpPlanName = _stmt.getText(_columnIndexOfPlanName)
          val _tmpPortalName: String
          _tmpPortalName = _stmt.getText(_columnIndexOfPortalName)
          val _tmpEncryptedPortal: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEncryptedPortal).toInt()
          // Any non-zero value reads as true, for example 1 gives true and 0 gives false.
          _tmpEncryptedPortal = _tmp != 0
          val _tmpDepartmentsJson: String
          _tmpDepartmentsJson = _stmt.getText(_columnIndexOfDepartments)
          val _tmpDepartments: List<Department>
          // A null parser result gives an empty department list.
          _tmpDepartments = __converters.fromDepartmentJson(_tmpDepartmentsJson)
          _item = PortalEntity(_tmpPortalId,_tmpAccessLevel,_tmpAdminName,_tmpAdminZuid,_tmpCrmPlusDirectoryOrgId,_tmpPlanName,_tmpPortalName,_tmpEncryptedPortal,_tmpDepartments)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement even when a read or a conversion throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getPortalFromList(portalId: String): PortalEntity {
    val _sql: String = """
            SELECT * 
            FROM PORTAL_TABLE
            WHERE portalId LIKE ?
        """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound as the LIKE pattern, so a % or _ in it matches any text.
        _stmt.bindText(_argIndex, portalId)
        val _columnIndexOfPortalId: Int = getColumnIndexOrThrow(_stmt, "portalId")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfAdminName: Int = getColumnIndexOrThrow(_stmt, "adminName")
        val _columnIndexOfAdminZuid: Int = getColumnIndexOrThrow(_stmt, "adminZuid")
        val _columnIndexOfCrmPlusDirectoryOrgId: Int = getColumnIndexOrThrow(_stmt, "crmPlusDirectoryOrgId")
        val _columnIndexOfPlanName: Int = getColumnIndexOrThrow(_stmt, "planName")
        val _columnIndexOfPortalName: Int = getColumnIndexOrThrow(_stmt, "portalName")
        val _columnIndexOfEncryptedPortal: Int = getColumnIndexOrThrow(_stmt, "encryptedPortal")
        val _columnIndexOfDepartments: Int = getColumnIndexOrThrow(_stmt, "departments")
        val _result: PortalEntity
        // Only the first matching row is read; if the pattern matches several, the rest are
        // ignored.
        if (_stmt.step()) {
          val _tmpPortalId: String
          _tmpPortalId = _stmt.getText(_columnIndexOfPortalId)
          val _tmpAccessLevel: String
          _tmpAccessLevel = _stmt.getText(_columnIndexOfAccessLevel)
          val _tmpAdminName: String
          _tmpAdminName = _stmt.getText(_columnIndexOfAdminName)
          val _tmpAdminZuid: String
          _tmpAdminZuid = _stmt.getText(_columnIndexOfAdminZuid)
          val _tmpCrmPlusDirectoryOrgId: Long
          _tmpCrmPlusDirectoryOrgId = _stmt.getLong(_columnIndexOfCrmPlusDirectoryOrgId)
          val _tmpPlanName: String
          _tmpPlanName = _stmt.getText(_columnIndexOfPlanName)
          val _tmpPortalName: String
          _tmpPortalName = _stmt.getText(_columnIndexOfPortalName)
          val _tmpEncryptedPortal: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEncryptedPortal).toInt()
          _tmpEncryptedPortal = _tmp != 0
          val _tmpDepartmentsJson: String
          _tmpDepartmentsJson = _stmt.getText(_columnIndexOfDepartments)
          val _tmpDepartments: List<Department>
          _tmpDepartments = __converters.fromDepartmentJson(_tmpDepartmentsJson)
          _result = PortalEntity(_tmpPortalId,_tmpAccessLevel,_tmpAdminName,_tmpAdminZuid,_tmpCrmPlusDirectoryOrgId,_tmpPlanName,_tmpPortalName,_tmpEncryptedPortal,_tmpDepartments)
        } else {
          // No match throws IllegalStateException instead of returning null, so callers must be
          // sure the id exists or catch the exception.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zoho.survey.common.`data`.portal.`data`.local.entity.PortalEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearPortalList(): Unit {
    val _sql: String = "DELETE FROM PORTAL_TABLE"
    // Runs on the write connection in a transaction, and the single step executes the DELETE that
    // removes every row.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Tells the database which provided converters this DAO needs, so it can check they were
     * registered.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(
      Converters::class)
  }
}
